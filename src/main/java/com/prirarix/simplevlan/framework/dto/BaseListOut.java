/*
 * Response envelope for an unpaged list. It inherits code and msg from BaseOut and nests the rows
 * under data, so the list appears as data.rows.
 */
package com.prirarix.simplevlan.framework.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

@ApiModel("无分页列表数据")
public class BaseListOut<T> extends BaseOut {

    public static class OutList<T> {

        @ApiModelProperty("行数")
        List<T> rows = new ArrayList<>();

        public List<T> getRows() {
            return rows;
        }

        public void setRows(List<T> rows) {
            this.rows = rows;
        }
    }

    @ApiModelProperty("业务数据")
    OutList<T> data = new OutList<>();

    public OutList<T> getData() {
        return data;
    }

    public void setData(OutList<T> data) {
        this.data = data;
    }
}
