/*
 * Shape of the filter configuration: a header FilterBean plus named groups, each with a colour, a
 * paid flag and its FilterBean children. EditPresenter.loadFilters flattens this into one list.
 */
package com.camera.photofilters.bean;

import com.camera.photofilters.bean.api.FilterBean;

import java.util.List;

/**
 * The filter config: one header filter and the filter groups.
 */
public class FilterEntity {

    private FilterBean header;
    private List<FiltersBean> filters;

    public FilterBean getHeader() {
        return header;
    }

    public List<FiltersBean> getFilters() {
        return filters;
    }

    /**
     * One filter group. Its name, colour and paid flag are copied onto each child in its list.
     */
    public static class FiltersBean {

        private String name;
        private String color;
        private boolean isPaid;
        private List<FilterBean> list;

        public String getName() {
            return name;
        }

        public String getColor() {
            return color;
        }

        public boolean isPaid() {
            return isPaid;
        }

        public List<FilterBean> getList() {
            return list;
        }
    }
}
