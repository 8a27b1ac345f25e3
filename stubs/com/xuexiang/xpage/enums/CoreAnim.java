// Stand-in for XPage's CoreAnim, which no registry here serves.
package com.xuexiang.xpage.enums;

public enum CoreAnim {
    /**
     * Only none here; XPage also defines present, slide, fade and zoom.
     */
    none
}
