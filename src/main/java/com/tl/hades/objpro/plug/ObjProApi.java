/*
 * Offers single-request terminal operations as static methods, each delegating straight to
 * TerminalMessageForger, TerminalReceiveTransform or the TaskClaim singleton. A caller sends with
 * request, keeps the returned token and uses it to poll the state or fetch the reply.
 * ObjProBatchApi builds its batching on these calls.
 */
package com.tl.hades.objpro.plug;

import com.tl.hades.objpro.api.beans.TerminalData;
import com.tl.hades.objpro.api.interbeans.TmnlData;
import com.tl.hades.objpro.api.interbeans.TmnlMessage;
import com.tl.hades.objpro.api.interbeans.TmnlMessageBack;
import com.tl.hades.objpro.api.transform.TerminalMessageForger;
import com.tl.hades.objpro.api.transform.TerminalReceiveTransform;
import com.tl.hades.objpro.comm.TaskClaim;

import org.apache.log4j.Logger;

/**=================================== 
 *  功能：终端直接交互
 ======================================*/

public class ObjProApi {

    private static Logger logger = Logger.getLogger(ObjProApi.class);
    /**=====================================
     *  功能：   终端请求
     ========================================*/
    public static String request(TmnlMessage termMess) throws Exception{
        return TerminalMessageForger.requestCommand(termMess);
    }
    /**=====================================
     *  功能：   获取终端状态
     * @return 0:在线,1:掉线,2:召测超时
     ========================================*/
    public static int getRespondState(String token){
        // Per the documented codes, 0 is online, 1 offline and 2 call timeout; ObjProBatchApi
        // compares against the same values.
        return TerminalReceiveTransform.getRespondState(token);
    }
    /**=====================================
     *  功能：   通过token返回终端数据
     ========================================*/
    public static TmnlMessageBack getRespond(String token) throws Exception{
        TmnlMessageBack backData = TerminalReceiveTransform.transformReceiving(token);
        // The reply is logged at info level before it is returned, a null reply included.
        logger.info(backData);
        return backData;
    }
    /**=========================================
     * 功能：通过token直接获取招测结果
     ===============================================*/
    public static TerminalData getResondDirect(String token) throws Exception{
        return TerminalReceiveTransform.directReceive(token);
    }
    /**=========================================
     * 功能：查询终端在线状态
     ===============================================*/
    public static boolean checkTmnlStatus(TmnlData termData){
        // Status is looked up from terminal data alone, without a token.
        return TaskClaim.getInstance().isTmnlOnline(termData);
    }
}
