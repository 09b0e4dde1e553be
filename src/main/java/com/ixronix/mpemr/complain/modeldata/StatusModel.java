/*
 * Read-only status holder of five strings; slNo and division are stored but have no getters.
 */
package com.ixronix.mpemr.complain.modeldata;

/**
 * An application's status from desco_status.php: the status page's HTML and the applicant's info.
 */
public class StatusModel {

    /**
     * Kept as the markup text itself; nothing here parses it.
     */
    private String html;
    private String slNo;
    private String name;
    private String area;
    private String division;

    public StatusModel(String html, String slNo, String name, String area, String division) {
        this.html = html;
        this.slNo = slNo;
        this.name = name;
        this.area = area;
        this.division = division;
    }

    public String getHtml() {
        return html;
    }

    public String getName() {
        return name;
    }

    public String getArea() {
        return area;
    }
}
