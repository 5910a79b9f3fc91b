/*
 * Turns filter and sort choices for a project list into enums and then into lowercase strings. The
 * static label lists give the picker text. An index into one list maps to an enum through its
 * label text in getSlugForStatus, or directly by ordinal for the other three. getStatus and
 * getOrder turn the held choices into strings such as "active" and "goal_asc".
 */
package com.alnovex.lite.storage.models;

import java.util.Arrays;
import java.util.List;

public class FilterBundle {
    public static List<String> statusList = Arrays.asList("All", "Active", "New", "Finished", "Rejected", "Closed by user", "Closed by admin");
    /**
     * Position order here and in the two sort lists matches the enum declaration order below,
     * which the ordinal lookups rely on. For example, index 1 here is USER and index 0 of
     * sortTypesList is DESC.
     */
    public static List<String> ownerList = Arrays.asList("All projects", "My projects");
    public static List<String> sortParametersList = Arrays.asList("Created time", "Goal", "Achieved");
    public static List<String> sortTypesList = Arrays.asList("Descending", "Ascending");


    public enum PROJECT_STATUS {
        ALL, NEW, FINISHED, ACTIVE, REJECTED, CLOSED_USER, CLOSED_ADMIN;

        /**
         * Maps a picker position through the statusList label, so a statusList index gives the
         * matching status even though the enum order differs (Active is 1 there, NEW is 1 here).
         * Out-of-range positions throw ArrayIndexOutOfBoundsException.
         */
        public static PROJECT_STATUS getStatus(final int position) {
            return getSlugForStatus(statusList.get(position));
        }
    }

    public enum PROJECT_OWNER {
        ALL, USER;

        /**
         * Indexes values() directly, so a position outside 0 to 1 throws
         * ArrayIndexOutOfBoundsException.
         */
        public static PROJECT_OWNER getOwner(final int position) {
            return PROJECT_OWNER.values()[position];
        }
    }

    public enum PROJECT_SORT_PARAMS {
        TS_CREATED, GOAL, ACHIEVED;

        /**
         * Returns the sort parameter at that ordinal, e.g. position 2 gives ACHIEVED. It uses the
         * same index lookup as getOwner in PROJECT_OWNER.
         */
        public static PROJECT_SORT_PARAMS getOwner(final int position) {
            return PROJECT_SORT_PARAMS.values()[position];
        }
    }

    public enum PROJECT_SORT_TYPE {
        DESC, ASC;

        public static PROJECT_SORT_TYPE getOwner(final int position) {
            return PROJECT_SORT_TYPE.values()[position];
        }
    }


    private PROJECT_STATUS project_status;
    private PROJECT_OWNER project_OWNER;
    private PROJECT_SORT_PARAMS project_sort_params;
    private PROJECT_SORT_TYPE project_sort_type;

    public FilterBundle() {
    }

    public FilterBundle(PROJECT_STATUS project_status, PROJECT_OWNER project_OWNER) {
        this.project_status = project_status;
        this.project_OWNER = project_OWNER;
    }

    public FilterBundle(PROJECT_STATUS project_status, PROJECT_OWNER project_OWNER, PROJECT_SORT_PARAMS project_sort_params, PROJECT_SORT_TYPE project_sort_type) {
        this.project_status = project_status;
        this.project_OWNER = project_OWNER;
        this.project_sort_params = project_sort_params;
        this.project_sort_type = project_sort_type;
    }

    /**
     * Private getters, read only by getOrder.
     */
    private PROJECT_SORT_PARAMS getProject_sort_params() {
        return project_sort_params;
    }

    private PROJECT_SORT_TYPE getProject_sort_type() {
        return project_sort_type;
    }

    public void setProject_sort_params(PROJECT_SORT_PARAMS project_sort_params) {
        this.project_sort_params = project_sort_params;
    }

    public void setProject_sort_type(PROJECT_SORT_TYPE project_sort_type) {
        this.project_sort_type = project_sort_type;
    }

    public PROJECT_STATUS getProject_status() {
        return project_status;
    }

    public void setProject_status(PROJECT_STATUS project_status) {
        this.project_status = project_status;
    }

    public PROJECT_OWNER getProject_OWNER() {
        return project_OWNER;
    }

    public void setProject_OWNER(PROJECT_OWNER project_OWNER) {
        this.project_OWNER = project_OWNER;
    }


    /**
     * Upper-cases the label before matching, so matching ignores case. The five labels that equal
     * an enum name go through valueOf. The two "Closed by" labels need explicit cases because
     * their enum names differ, and any other text falls back to ALL. A null label throws
     * NullPointerException.
     */
    public static PROJECT_STATUS getSlugForStatus(String STATUS) {

        switch (STATUS.toUpperCase()) {
            case "ALL":
            case "NEW":
            case "FINISHED":
            case "ACTIVE":
            case "REJECTED": {
                return PROJECT_STATUS.valueOf(STATUS.toUpperCase());
            }
            case "CLOSED BY USER": {
                return PROJECT_STATUS.CLOSED_USER;
            }
            case "CLOSED BY ADMIN": {
                return PROJECT_STATUS.CLOSED_ADMIN;
            }
        }
        return PROJECT_STATUS.ALL;
    }

    /**
     * Unknown labels give ALL, like the status lookup, and a null label throws.
     */
    public static PROJECT_OWNER getSlugForOwner(String OWNER) {
        switch (OWNER.toUpperCase()) {
            case "ALL PROJECTS": {
                return PROJECT_OWNER.ALL;
            }
            case "MY PROJECTS": {
                return PROJECT_OWNER.USER;
            }
        }
        return PROJECT_OWNER.ALL;
    }

    /**
     * Unrecognized text falls back to TS_CREATED.
     */
    public static PROJECT_SORT_PARAMS getSlugForSortParams(String SORT_PARAMS) {
        switch (SORT_PARAMS.toUpperCase()) {
            case "CREATED TIME": {
                return PROJECT_SORT_PARAMS.TS_CREATED;
            }
            case "GOAL": {
                return PROJECT_SORT_PARAMS.GOAL;
            }
            case "ACHIEVED": {
                return PROJECT_SORT_PARAMS.ACHIEVED;
            }
        }
        return PROJECT_SORT_PARAMS.TS_CREATED;
    }

    /**
     * Unrecognized text falls back to DESC.
     */
    public static PROJECT_SORT_TYPE getSlugForSortType(String SORT_TYPE) {
        switch (SORT_TYPE.toUpperCase()) {
            case "DESCENDING": {
                return PROJECT_SORT_TYPE.DESC;
            }
            case "ASCENDING": {
                return PROJECT_SORT_TYPE.ASC;
            }
        }
        return PROJECT_SORT_TYPE.DESC;
    }


    /**
     * Lowercases the enum name, so CLOSED_USER becomes "closed_user". Throws NullPointerException
     * when no status was set, as after the no-arg constructor.
     */
    public String getStatus() {
        return getProject_status().toString().toLowerCase();
    }

    /**
     * Joins the sort parameter and direction as lowercase enum names, e.g. TS_CREATED with DESC
     * gives "ts_created_desc". Returns null when either is unset, such as after the two-argument
     * constructor.
     */
    public String getOrder() {
        if (getProject_sort_type() == null || getProject_sort_params() == null)
            return null;
        return getProject_sort_params().toString().toLowerCase() + "_" + getProject_sort_type().toString().toLowerCase();

    }
}
