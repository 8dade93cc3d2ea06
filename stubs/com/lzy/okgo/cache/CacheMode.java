// Stand-in for OkGo's cache modes (com.lzy.okgo.cache.CacheMode), not served here: only the mode
// the app sets.
package com.lzy.okgo.cache;

public enum CacheMode {
    REQUEST_FAILED_READ_CACHE
}
