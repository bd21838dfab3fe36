/*
 * Paged response envelope made of BaseOut's code and msg plus a nested OutPage. The OutPage holds
 * the page size, the page index, the total count and the rows of the current page. The outer
 * setters write straight into the nested object, so callers can fill it without handling OutPage.
 * There is no outer setData.
 */
package com.prirarix.simplevlan.framework.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

@ApiModel("分页业务数据")
public class BasePageOut<T> extends BaseOut {

    @ApiModelProperty("业务数据")
    OutPage<T> data = new OutPage<>();

    public OutPage<T> getData() {
        return data;
    }

    public void setPageSize(int pageSize) {
        this.data.pageSize = pageSize;
    }

    public void setPageIndex(int pageIndex) {
        this.data.pageIndex = pageIndex;
    }

    /**
     * The caller supplies total, which is the count across all pages, not rows.size(). Nothing
     * here computes it.
     */
    public void setTotal(int total) {
        this.data.total = total;
    }

    public void setRows(List<T> rows) {
        this.data.rows = rows;
    }

    /**
     * Nested payload whose own setters write the same fields as the outer delegating setters.
     */
    public static class OutPage<T> {

        @ApiModelProperty("页面大小")
        private int pageSize;

        @ApiModelProperty("当前页数")
        private int pageIndex;

        @ApiModelProperty("总条数")
        private int total;

        @ApiModelProperty("业务数据对象列表")
        private List<T> rows = new ArrayList<>();

        public int getPageSize() {
            return pageSize;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public int getTotal() {
            return total;
        }

        public List<T> getRows() {
            return rows;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setRows(List<T> rows) {
            this.rows = rows;
        }
    }
}
