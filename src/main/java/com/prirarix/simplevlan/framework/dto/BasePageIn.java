/*
 * Paging request input with a one-based page index and a page size, defaulting to 1 and 10. It
 * derives a row offset from them and keeps a total-rows slot that is hidden from the API docs.
 */
package com.prirarix.simplevlan.framework.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "基础分页查询")
public class BasePageIn {

    @ApiModelProperty(value = "页面，默认1", allowEmptyValue = false, example = "1")
    private Integer pageIndex = 1;

    @ApiModelProperty(value = "条数，默认10", allowEmptyValue = false, example = "10")
    private Integer pageSize = 10;

    @ApiModelProperty(value ="总条数，查询总条数的时候用", hidden = true)
    private int totalRows;

    public Integer getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Gives the row offset for a query, for example page 3 of size 10 gives (3-1)*10 = 20. A
     * pageIndex of zero or below gives 0, and a null pageIndex or pageSize throws
     * NullPointerException when unboxed.
     */
    public int getSkip() {
        if (pageIndex > 0) {
            return (pageIndex - 1) * pageSize;
        }
        return 0;
    }

    public int getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows;
    }
}
