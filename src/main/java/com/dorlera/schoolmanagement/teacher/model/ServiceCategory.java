/*
 * Pairs a service category id with its name; both start empty and are replaced as given by their
 * setters, with no link kept between them.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class ServiceCategory {
    private String ServiceCategoryId = "";
    private String ServiceCategoryName = "";

    public String getServiceCategoryId() {
        return ServiceCategoryId;
    }

    public String getServiceCategoryName() {
        return ServiceCategoryName;
    }

    public void setServiceCategoryId(String serviceCategoryId) {
        ServiceCategoryId = serviceCategoryId;
    }

    public void setServiceCategoryName(String serviceCategoryName) {
        ServiceCategoryName = serviceCategoryName;
    }
}
