/*
 * Turns BSSException, AuthException and SystemException thrown from controllers into a BaseOut
 * response body instead of an error page. It picks the status code by exception type, and
 * exceptions of other types are not handled here.
 */
package com.prirarix.simplevlan.framework.exception;

import com.prirarix.simplevlan.framework.dto.BaseOut;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

@ControllerAdvice
@ResponseBody
public class TopoGlobalExceptionHandler {

    Log logger = LogFactory.getLog(getClass());

    @ExceptionHandler({BSSException.class, AuthException.class, SystemException.class})
    public BaseOut handle(Exception e) {
        logger.error("Global Exception:" + e);
        e.printStackTrace();
        BaseOut out = new BaseOut();

        // A BSSException passes its CodeMsg's code and message through unchanged, including codes
        // above 10000.
        if (e instanceof BSSException) {
            CodeMsg codeMsg = ((BSSException) e).getCodeMsg();
            out.setCode(codeMsg.getCode());
            out.setMsg(codeMsg.getMsg());
        } else if (e instanceof AuthException) {
            out.setCode(403);
            String msg = e.getMessage();
            // An AuthException maps to 403, and an empty or null message falls back to the
            // login-expired text.
            if (StringUtils.isEmpty(msg))
                msg = "未登陆或登陆超时，请重新登陆";
            out.setMsg(msg);
        } else {
            out.setCode(500);
            out.setMsg("系统错误，请联系后台开发者");
        }

        return out;
    }

}
