/*
 * Response envelope that holds one business object of type T in data, alongside BaseOut's code and
 * msg.
 */
package com.prirarix.simplevlan.framework.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("基础返回结构")
public class BaseObjOut<T> extends BaseOut {

    @ApiModelProperty("具体业务数据")
    T data = null;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Overridden to narrow the return type, so chained calls keep the generic type. It sets the
     * same values as BaseOut.
     */
    @Override
    public BaseObjOut<T> setDefaultSuccess() {
        this.code = 200;
        this.msg = "操作成功";
        return this;
    }
}
