// Stand-in for danikula videocache's com.danikula.videocache.HttpProxyCacheServer
// (com.danikula:videocache, not served): the local caching proxy for media urls. The stand-in player
// reads no media, so no proxy is started and shutdown has nothing to stop.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    public void shutdown() {
    }
}
