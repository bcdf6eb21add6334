/*
 * Blocks a caller on a request token by polling its answer state once a second. It returns the
 * answer, or null when the terminal goes offline or time runs out.
 */
package com.tl.hades.objpro.plug;

import com.tl.hades.objpro.api.interbeans.TmnlMessageBack;

/**
 * 手动测试基类：按token等待终端应答
 */
public class ObjMainTest {

    /**
     * 与ObjProBatchApi.getTmnlStatus相同的轮询：0已应答，1掉线，2等待，最多30秒。
     * 应答后返回ObjProApi.getRespond(token)，未应答返回null。
     */
    public static TmnlMessageBack getResponse(String token) throws Exception {
        // State is checked before each sleep, so an answer present at once returns without
        // waiting. The 30 checks span about 30 seconds.
        for (int seconds = 1; seconds <= 30; seconds++) {
            int state = ObjProApi.getRespondState(token);
            if (state == ObjProBatchApi.TMNL_ONLINE) {
                return ObjProApi.getRespond(token);
            } else if (state == ObjProBatchApi.TMNL_OFFLINE) {
                System.out.println("终端掉线");
                return null;
            }
            Thread.sleep(1000);
        }
        System.out.println("召测超时");
        return null;
    }
}
