/*
 * Unchecked business exception that carries a CodeMsg. Its exception message comes from the
 * CodeMsg, and TopoGlobalExceptionHandler copies the CodeMsg's code and msg into the response.
 */
package com.prirarix.simplevlan.framework.exception;

public class BSSException extends RuntimeException {

    CodeMsg codeMsg;

    public BSSException(CodeMsg codeMsg) {
        // codeMsg must not be null, because getMsg is called on it inside the super call.
        super(codeMsg.getMsg());
        this.codeMsg = codeMsg;
    }

    public BSSException(CodeMsg codeMsg, Throwable cause) {
        super(codeMsg.getMsg(), cause);
        this.codeMsg = codeMsg;
    }

    protected BSSException(CodeMsg codeMsg, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(codeMsg.getMsg(), cause, enableSuppression, writableStackTrace);
        this.codeMsg = codeMsg;
    }

    public CodeMsg getCodeMsg() {
        return codeMsg;
    }
}
