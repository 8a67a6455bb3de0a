/*
 * Validates a card before sending and routes results to the caller's callback. check walks the
 * card's fields in a fixed order and stops at the first failure, turning it into an error Response
 * that it hands to dealResult. Only a card that passes is queued as an AssistantSendTask on the
 * bus scheduler's io executor. dealResult is also the failure path of the send task, so the
 * callback hears about local rejections and failed sends, but never about a successful send.
 */
package com.vivo.assistant.vcorentsdk.transfer;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.assistant.vcorentsdk.entity.VCoreNtVTO;
import com.vivo.assistant.vcorentsdk.template.ContentTemp;
import com.vivo.assistant.vcorentsdk.template.ContentTemp01;
import com.vivo.assistant.vcorentsdk.template.ContentTemp02;
import com.vivo.assistant.vcorentsdk.template.ContentTemp03;
import com.vivo.vipc.databus.BusConfig;
import com.vivo.vipc.databus.request.Response;

import vivo.util.VLog;

public abstract class VCoreNtChecker {
    /**
     * Forwards the action and response to the callback and logs, rather than throws, any exception
     * from it, including a RemoteException from a Proxy; with a null callback the result is only
     * logged.
     */
    public static void dealResult(int i, Response response, ITransferCallback iTransferCallback) {
        VLog.d("VCoreNtSender", "dealResult response=" + response);
        if (iTransferCallback != null) {
            try {
                iTransferCallback.onResult(i, response);
            } catch (Exception e) {
                VLog.e("VCoreNtSender", "dealResult failure: " + e.getMessage());
            }
        }
    }

    /**
     * Runs on the caller's thread, while the send itself happens later on the io executor, so a
     * passing card returns here before the assistant has received it.
     */
    public static void check(Context context, VCoreNtVTO entity, ITransferCallback.Stub iTransferCallback) {
        Response response;
        if (context != null) {
            VLog.d("VCoreNtChecker", "isVaid entity=" + entity);
            int action = entity.action;
            response = null;
            // Only actions 0 and 1 are accepted, and both need a non-empty id and then a non-empty
            // businessKey.
            if (action != 0 && action != 1) {
                VLog.d("VCoreNtChecker", "entity action error.");
                response = Response.obtainError("VCoreNtChecker failed");
            } else if (TextUtils.isEmpty(entity.id)) {
                VLog.d("VCoreNtChecker", "entity id is empty.");
                response = Response.obtainError("VCoreNtChecker failed");
            } else if (TextUtils.isEmpty(entity.businessKey)) {
                VLog.d("VCoreNtChecker", "entity businessKey is empty.");
                response = Response.obtainError("VCoreNtChecker failed");
            } else if (action != 1) {
                int priority = entity.priority;
                // Priority must lie in 1..6 inclusive; for example, 0 or 7 fails.
                if (priority < 1 || priority > 6) {
                    VLog.d("VCoreNtChecker", "entity priority error.");
                    response = Response.obtainError("VCoreNtChecker failed");
                } else if (entity.timeout <= 0) {
                    VLog.d("VCoreNtChecker", "entity timeout error.");
                    response = Response.obtainError("VCoreNtChecker failed");
                } else if (entity.locations <= 0) {
                    VLog.d("VCoreNtChecker", "entity locations error.");
                    response = Response.obtainError("VCoreNtChecker failed");
                } else if (entity.clickResp == null) {
                    VLog.d("VCoreNtChecker", "entity clickResp is null.");
                    response = Response.obtainError("VCoreNtChecker failed");
                } else {
                    ContentTemp temp = entity.contentTemp;
                    if (temp == null) {
                        VLog.d("VCoreNtChecker", "entity contentTemp is null.");
                        response = Response.obtainError("VCoreNtChecker failed");
                    } else if (entity.tempType != 1 && entity.tempType != 2 && entity.tempType != 3) {
                        VLog.d("VCoreNtChecker", "entity tempType error.");
                        response = Response.obtainError("VCoreNtChecker failed");
                    } else {
                        // Each template kind has its own required fields: 1 needs content and
                        // rightIcon, 2 needs content, and 3 needs icon, content and
                        // rightBottomMsg. These checks run only when the template object is of the
                        // matching class.
                        int tempType = entity.tempType;
                        if (tempType != 1) {
                            if (tempType != 2) {
                                if (tempType == 3 && (temp instanceof ContentTemp03)) {
                                    ContentTemp03 temp03 = (ContentTemp03) temp;
                                    if (temp03.icon == null) {
                                        VLog.d("VCoreNtChecker", "temp03 icon is null.");
                                        response = Response.obtainError("VCoreNtChecker failed");
                                    } else if (TextUtils.isEmpty(temp03.content)) {
                                        VLog.d("VCoreNtChecker", "temp03 content is empty.");
                                        response = Response.obtainError("VCoreNtChecker failed");
                                    } else if (TextUtils.isEmpty(temp03.rightBottomMsg)) {
                                        VLog.d("VCoreNtChecker", "temp03 rightBottomMsg is empty.");
                                        response = Response.obtainError("VCoreNtChecker failed");
                                    }
                                }
                            } else if (temp instanceof ContentTemp02) {
                                ContentTemp02 temp02 = (ContentTemp02) temp;
                                if (TextUtils.isEmpty(temp02.content)) {
                                    VLog.d("VCoreNtChecker", "temp02 content is empty.");
                                    response = Response.obtainError("VCoreNtChecker failed");
                                }
                            }
                        } else if (temp instanceof ContentTemp01) {
                            ContentTemp01 template = (ContentTemp01) temp;
                            if (TextUtils.isEmpty(template.content)) {
                                VLog.d("VCoreNtChecker", "temp01 content is empty.");
                                response = Response.obtainError("VCoreNtChecker failed");
                            } else if (template.rightIcon == null) {
                                VLog.d("VCoreNtChecker", "temp01 rightIcon is null.");
                                response = Response.obtainError("VCoreNtChecker failed");
                            }
                        }
                    }
                }
            }
        } else {
            // A null context skips every field check and is reported as a parameter error.
            response = Response.obtainError("param is null");
        }
        // response stays null only when every check passed, and only then is the card sent.
        if (response != null) {
            dealResult(entity.action, response, iTransferCallback);
        } else {
            BusConfig.getScheduler().io().execute(new AssistantSendTask(context, entity, iTransferCallback));
        }
    }
}
