/* Stand-in for the Umeng social share SDK (not served by any registry): only the members the app calls. */
package com.umeng.socialize.media;

/** Anything that can be set as the share media. */
public interface UMediaObject {
}
