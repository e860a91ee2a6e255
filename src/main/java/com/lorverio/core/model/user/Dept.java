package com.lorverio.core.model.user;

/**
 * A class of the school as a send target or a filter. The feed filter adds a Dept with id 0 that
 * stands for all classes.
 */
public class Dept {

    private Long dept_id;
    private String name;
    private Long org_id;

    public Long getDept_id() {
        return dept_id;
    }

    public void setDept_id(Long dept_id) {
        this.dept_id = dept_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrg_id(Long org_id) {
        this.org_id = org_id;
    }
}
