/* Stand-in for the Umeng social share SDK (not served by any registry): only the members the app calls. */
package com.umeng.socialize.bean;

/** The shared item a listener is told about. */
public class SocializeEntity {
}
