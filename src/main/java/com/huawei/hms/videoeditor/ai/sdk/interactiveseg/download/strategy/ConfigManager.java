/*
 * Records a downloaded remote model in a local config file and decides when that model must be
 * fetched again. Each method that takes a response parses the server's JSON body with Gson into
 * ModelUrlQueryResponse and uses only the first entry of its data list. getAddConfigItem writes
 * three keys per model and getDeleteConfigItem names the same three. The two update checks read
 * those keys back, so the key suffixes must stay the same across all of these methods.
 */
package com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.strategy;

import com.google.gson.Gson;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.download.AIRemoteModel;
import com.huawei.hms.videoeditor.ai.download.impl.ModelResponse;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelConfigManagerStrategy;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.data.ModelUrl;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.data.ModelUrlQueryResponse;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.utils.ModelLevelUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigManager extends ModelConfigManagerStrategy {

    @Override
    public String getConfigFileName(AIRemoteModel model) {
        // Every model shares this one config file name; entries are kept apart by the model-name
        // prefix on each key.
        return "videoeditorkit";
    }

    @Override
    public Map<String, String> getAddConfigItem(AIRemoteModel model, String originHash, ModelResponse modelResponse) {
        ModelUrlQueryResponse urlQueryResponse = new Gson().fromJson(modelResponse.getResponseBody(), ModelUrlQueryResponse.class);
        // An absent or empty data list returns an empty map, so nothing is written for the model.
        if (urlQueryResponse.getData() == null || urlQueryResponse.getData().isEmpty()) {
            return Collections.emptyMap();
        }
        ModelUrl modelUrl = urlQueryResponse.getData().get(0);
        Map<String, String> configItem = new HashMap<>();
        // Example: local name "seg", server name "segnet" and version "3" give
        // seg-model-version=3, seg-hash=originHash and seg=segnet-3.
        String key = model.getModelName() + "-model-version";
        String value = modelUrl.getModelVersion();
        configItem.put(key, value);

        key = model.getModelName() + "-hash";
        configItem.put(key, originHash);

        key = model.getModelName();
        value = modelUrl.getModelName() + "-" + modelUrl.getModelVersion();
        configItem.put(key, value);

        return configItem;
    }

    @Override
    public List<String> getDeleteConfigItem(AIRemoteModel model) {
        List<String> deleteKeyList = new ArrayList<>();
        deleteKeyList.add(model.getModelName());
        deleteKeyList.add(model.getModelName() + "-model-version");
        deleteKeyList.add(model.getModelName() + "-hash");
        return deleteKeyList;
    }

    @Override
    public String getOriginHash(AIRemoteModel model, ModelResponse modelResponse) {
        // The first entry's content SHA-256 becomes the reference hash that getAddConfigItem
        // stores under <name>-hash; the result is null when the response lists no entries.
        ModelUrlQueryResponse urlQueryResponse = new Gson().fromJson(modelResponse.getResponseBody(), ModelUrlQueryResponse.class);
        ModelUrl modelUrl;
        if (urlQueryResponse.getData() == null || urlQueryResponse.getData().isEmpty()) {
            return null;
        } else {
            modelUrl = urlQueryResponse.getData().get(0);
        }
        return modelUrl.getContentSha256();
    }

    /**
     * Returns true when the map is empty, when its currentHash or stored <name>-hash is empty,
     * when the two differ, or when the stored version is below the device's model level.
     */
    @Override
    public boolean isModelFileNeedUpdate(AIRemoteModel model, Map<String, String> map) {
        //configItem无效
        if (map == null || map.isEmpty()) {
            SmartLog.i("ConfigManager", "isModelFileNeedUpdate configItem invalid");
            return true;
        }
        // currentHash is supplied in the map by the caller next to the stored entries;
        // getAddConfigItem never writes that key.
        String currentHash = map.get("currentHash");
        //currentHash无效
        if (currentHash == null || currentHash.isEmpty()) {
            SmartLog.i("ConfigManager", "isModelFileNeedUpdate currentHash invalid");
            return true;
        }
        String originHash = map.get(model.getModelName() + "-hash");
        if (originHash == null || originHash.isEmpty()) {
            SmartLog.i("ConfigManager", "isModelFileNeedUpdate originHash invalid");
            return true;
        }
        //如果originHash不相等
        if (!originHash.equals(currentHash)) {
            return true;
        }
        // ModelLevelUtils returns -1 when the level cannot be read, so any numeric stored version
        // of -1 or more then passes. Example: stored "2" with level 3 compares to -1 and forces an
        // update.
        int invertModelLevel = ModelLevelUtils.getModelLevel();
        String modelLatestVersion = map.get(model.getModelName() + "-model-version");
        //如果hash相等但需要更高version的模型
        if (compareVersion(modelLatestVersion, invertModelLevel) < 0) {
            return true;
        }
        return false;
    }

    /**
     * Compares the server's first-entry version with the stored <name>-model-version. A missing
     * stored value never equals it, so that case also returns true.
     */
    @Override
    public boolean isModelVersionNeedUpdated(AIRemoteModel model, ModelResponse modelResponse, Map<String, String> map) {
        //configItem无效
        if (map == null || map.isEmpty()) {
            SmartLog.i("ConfigManager", "isModelVersionNeedUpdated configItem invalid");
            return true;
        }
        ModelUrlQueryResponse urlQueryResponse = new Gson().fromJson(modelResponse.getResponseBody(), ModelUrlQueryResponse.class);
        ModelUrl modelUrl;
        if (urlQueryResponse.getData() == null || urlQueryResponse.getData().isEmpty()) {
            SmartLog.i("ConfigManager", "isModelVersionNeedUpdated fromJson invalid");
            return true;
        } else {
            modelUrl = urlQueryResponse.getData().get(0);
        }
        String currentModelVersion = map.get(model.getModelName() + "-model-version");
        if (!modelUrl.getModelVersion().equals(currentModelVersion)) {
            return true;
        }
        return false;
    }

    /**
     * Compares numerically when the version parses as a long, so "10" against 9 gives 1. Otherwise
     * it falls back to String.compareTo against the level's decimal text, so "v2" against 3 is
     * positive because 'v' sorts after '3'.
     */
    private static int compareVersion(String version, int level) {
        try {
            return Long.compare(Long.parseLong(version), level);
        } catch (NumberFormatException e) {
            return version.compareTo(String.valueOf(level));
        }
    }
}
