/* Stand-in for the Umeng social share SDK (not served by any registry): only the members the app calls. */
package com.umeng.socialize.bean;

/** The per-platform result of a share to several platforms. */
public class MultiStatus {
}
