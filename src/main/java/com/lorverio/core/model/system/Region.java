package com.lorverio.core.model.system;

/**
 * A province or city of the REGION table (see RegionDao). Provinces have parent_id -1; a city's
 * parent_id is its province's region_id. id is the row key and may stay null.
 */
public class Region {

    private Long id;
    private Integer region_id;
    private Integer parent_id;
    private String name;

    public Region() {
    }

    public Region(Long id, Integer region_id, Integer parent_id, String name) {
        this.id = id;
        this.region_id = region_id;
        this.parent_id = parent_id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getRegion_id() {
        return region_id;
    }

    public void setRegion_id(Integer region_id) {
        this.region_id = region_id;
    }

    public Integer getParent_id() {
        return parent_id;
    }

    public void setParent_id(Integer parent_id) {
        this.parent_id = parent_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
