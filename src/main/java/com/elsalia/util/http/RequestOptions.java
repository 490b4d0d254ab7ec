/*
 * Holds constants shared by the HTTP layer: disk cache folder names, request queue and loader
 * identifiers, a disk usage limit and a pool size.
 */
package com.elsalia.util.http;

public class RequestOptions {

    /**
     * Disk cache location
     */
    public static final String REQUEST_CACHE_PATH = "volley/request";
    public static final String IMAGE_CACHE_PATH = "volley/image";

    /**
     * Request queues
     */
    public static final String DEFAULT_QUEUE = "com.elsalia.util.http..QUEUE_DEFAULT";
    public static final String BACKGROUND_QUEUE = "com.elsalia.util.http..QUEUE_BACKGROUND";

    /**
     * Request loaders
     */
    public static final String DEFAULT_LOADER = "com.elsalia.util.http.LOADER_DEFAULT";

    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes; the int result stays well below Integer.MAX_VALUE.
     */
    public static final int DEFAULT_DISK_USAGE_BYTES = 50 * 1024 * 1024;
    public static final int DEFAULT_POOL_SIZE = 4;

}
