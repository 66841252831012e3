// Stand-in for Huawei's video-editor AI SDK entry (com.huawei.hms.videoeditor.ai.HVEAIApplication),
// which no public registry serves. It only keeps the context and key that HuaweiCutout hands it;
// the AI engines themselves are not rebuilt.
package com.huawei.hms.videoeditor.ai;

import android.content.Context;

public class HVEAIApplication {
    private static HVEAIApplication instance;
    private Context context;
    private String apiKey;

    public void create(Context context) {
        this.context = context.getApplicationContext();
        instance = this;
    }

    public static HVEAIApplication getInstance() {
        return instance;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }
}
