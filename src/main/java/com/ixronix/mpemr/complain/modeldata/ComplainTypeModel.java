package com.ixronix.mpemr.complain.modeldata;

/**
 * A complaint type, or a department header in the type grid. sortKey orders the grid: "A" and "C"
 * for the power and energy headers, "B" and "D" for the types of those departments.
 */
public class ComplainTypeModel {

    public String compTypeId;
    public String complainTypeName;
    public String complainTypeNameBn;
    public String complainDept;
    public String imageUrl;
    public String categoryTitle;
    public String sortKey;

    public ComplainTypeModel(String compTypeId, String complainTypeName, String complainTypeNameBn,
                             String complainDept, String deptId, String imageUrl) {
        this.compTypeId = compTypeId;
        this.complainTypeName = complainTypeName;
        this.complainTypeNameBn = complainTypeNameBn;
        this.complainDept = complainDept;
        this.sortKey = deptId;
        this.imageUrl = imageUrl;
    }

    public ComplainTypeModel(String categoryTitle, String sortKey) {
        this.categoryTitle = categoryTitle;
        this.sortKey = sortKey;
    }
}
