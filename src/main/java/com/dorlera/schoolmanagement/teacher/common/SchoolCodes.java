/*
 * Public static tables of six-character school codes, all writable. schoolCodes holds a list of
 * twenty-four codes, and the fourteen arrays from secondSchoolCodes to fifteenthSchoolCodes hold
 * one code each. The class also carries two integers and a gallery subpath.
 */
package com.dorlera.schoolmanagement.teacher.common;

public class SchoolCodes {

    public static String[] schoolCodes = new String[]{"SRVYOU", "SCHOOL", "HILLSE", "ABPSKS","PRTHNA","SRSSVB","NESTPS","RBPCNS","GAKPPS","LITTLE","STEMHS","LEPERS","VISION","TRIPLE","STEPHA","KIDGUR","SVMEMS","NEHRUS","HELLOK","SUNCON","KANGKS","CJCSSS","MGMPHS","NAVYUG"};
    public static String[] secondSchoolCodes = new String[]{"ASPIRE"};
    /**
     * This code also appears in schoolCodes, so it sits in two tables.
     */
    public static String[] thirdSchoolCodes = new String[]{"HILLSE"};
    public static String[] fourthSchoolCodes = new String[]{"KCGPSC"};
    public static String[] fifthSchoolCodes = new String[]{"PRKVSM"};
    public static String[] sixthSchoolCodes = new String[]{"CITZEN"};
    public static String[] seventhSchoolCodes = new String[]{"TAPVAN"};
    public static String[] eighthSchoolCodes = new String[]{"DREAMZ"};
    public static String[] ninthSchoolCodes = new String[]{"HEPPRS"};
    public static String[] tenthSchoolCodes = new String[]{"MERPOP"};
    public static String[] eleventhSchoolCodes = new String[]{"KILLOL"};
    public static String[] twelfthSchoolCodes = new String[]{"SANJIV"};
    public static String[] thirteenthSchoolCodes = new String[]{"SSRVMS"};
    public static String[] fourteenthSchoolCodes = new String[]{"NOBLEP"};
    public static String[] fifteenthSchoolCodes = new String[]{"CISSUR"};

    /**
     * Plain mutable ints, with no bounds enforced here.
     */
    public static int codeIndex = 6;
    public static int codeStep = 1;

    /**
     * A relative subpath with a leading slash, ready to append to a base directory string.
     */
    public static String galleryPath = "/Gallery";
}
