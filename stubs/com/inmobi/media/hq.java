/* Stand-in for InMobi internals: hq, one chunk of ad data. */
package com.inmobi.media;

public class hq {
}
