/*
 * Keeps one JSON metadata tree in shared preferences and answers content queries from it. The tree
 * comes from remote config when that is set, otherwise from a bundled raw file. Every query parses
 * the stored text again and finds a folder by a recursive key search. It then turns that folder's
 * entries into S3DataModel or S3ParentDataObject lists, or into maps keyed by drawer or category,
 * and can shuffle them. The search records the folder's key path in the shared path field, and the
 * query reads it straight away to build asset paths, so both steps run inside one synchronized
 * method. Shuffled lists and saved pro asset paths are stored as JSON in the same preferences.
 */
package com.dorberia.dressup.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.dorberia.dressup.models.S3DataModel;
import com.dorberia.dressup.models.S3ParentDataObject;
import com.dorberia.women.bridal.dress.photo.editor.R;

import core.AppComponent;
import enums.FetchMode;
import enums.FolderType;
import remoteconfig.RemoteConfigSettings;
import remoteconfig.RemoteConfigs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class StickersAndTemplateDB {
    /**
     * Preference key under which the raw metadata JSON text is stored.
     */
    private static final String META_DATA = "META_DATA";
    private static final String SAVED_PRO_DATA_LIST = "SAVED_PRO_DATA_LIST";
    private static final String SHUFFLED_LIST = "SHUFFLED_LIST";

    /**
     * Holds the slash-separated key path of the folder last found by getJsonObject, for example
     * "a/b/". Callers prepend it to asset paths, so it only means something right after a search.
     */
    String path = "";

    private static StickersAndTemplateDB instance;

    /**
     * Empty object returned when a search fails. Callers and the recursion compare it by identity
     * to tell "not found" apart from a real folder object.
     */
    JsonObject tempJsonObject = new JsonObject();

    private StickersAndTemplateDB() {
    }

    /**
     * Creates the single instance on first call and returns that same instance afterwards.
     */
    public static StickersAndTemplateDB getInstance() {
        if (instance == null) {
            instance = new StickersAndTemplateDB();
        }
        return instance;
    }

    // Searches the tree for the folder's object and records its path in "path"
    private JsonObject getJsonObject(FolderType folderType, JsonElement jsonElement) {

        // Arrays, primitives, null and the sentinel itself stop the descent. Returning the
        // sentinel tells the caller that nothing was found here.
        if (jsonElement == null || jsonElement == tempJsonObject || !jsonElement.isJsonObject()) {
            return tempJsonObject;
        }
        // A direct child is checked before any deeper search, so a folder at this level wins over
        // a deeper one with the same name.
        JsonElement jsonElement1 = jsonElement.getAsJsonObject().get(folderType.getFolders());
        if (jsonElement1 != null) {
            path = folderType.getFolders() + "/";
            return jsonElement1.getAsJsonObject();
        } else {
            // Otherwise each child is searched depth-first in entry order, and the first match
            // found anywhere is returned.
            for (Map.Entry<String, JsonElement> entry : jsonElement.getAsJsonObject().entrySet()) {
                String key = entry.getKey();
                if (key.equals(folderType.getFolders())) {
                    path = key + "/";
                    return entry.getValue().getAsJsonObject();
                } else {
                    JsonObject tempJson = getJsonObject(folderType, entry.getValue());
                    if (tempJson != null && tempJson != tempJsonObject) {
                        // The path is built from the inside out: the match sets "name/", and each
                        // enclosing level adds its own key in front as the recursion unwinds. For
                        // example, a folder under key "x" inside "root" gives "root/x/name/".
                        path = key + "/" + path;
                        return tempJson;
                    }
                }
            }
        }
        return tempJsonObject;
    }


    /**
     * Looks up categoryName in the drawers folder and returns its string value, or an empty string
     * when the key is absent.
     */
    public synchronized String getDrawerType(String categoryName) {

        JsonElement jsonElement = new Gson().fromJson(getMetaData(), JsonElement.class);
        JsonObject drawersTypeJsonObject = getJsonObject(FolderType.DRAWERS, jsonElement);

        for (Map.Entry<String, JsonElement> entry : drawersTypeJsonObject.entrySet()) {
            if (entry.getKey().equals(categoryName)) {
                return entry.getValue().getAsString();
            }
        }

        return "";

    }

    /**
     * Same as the three-argument overload, without shuffling.
     */
    public synchronized List<S3DataModel> getDataSet(FolderType folderType, FetchMode fetchMode) {
        return getDataSet(folderType, fetchMode, false);
    }

    /**
     * Any exception from parsing or deserializing is caught here and an empty list is returned,
     * while the two-argument overload passes it on.
     */
    public synchronized List<S3ParentDataObject> getNewDataSet(FolderType folderType){
        try {
            return getNewDataSet(folderType, false);
        }
        catch (Exception e){
        }
        return new ArrayList<>();
    }

    /**
     * Deserializes each child of the folder as one S3DataModel and keeps the ones that fetchMode
     * allows.
     */
    public synchronized List<S3DataModel> getDataSet(FolderType folderType, FetchMode fetchMode, boolean isShuffle) {

        List<S3DataModel> tempList = new ArrayList<>();
        JsonElement jsonElement = new Gson().fromJson(getMetaData(), JsonElement.class);
        JsonObject tempJsonObject = getJsonObject(folderType, jsonElement);
        Gson gson = new Gson();
        Type typeToken = new TypeToken<S3DataModel>() {
        }.getType();

        if (tempJsonObject != null) {
            for (Map.Entry<String, JsonElement> entry : tempJsonObject.entrySet()) {
                S3DataModel tempS3DataModel = gson.fromJson(entry.getValue(), typeToken);
                // Each asset path is the folder path plus the file name and a slash, so "a/b/"
                // with "f" gives "a/b/f/".
                tempS3DataModel.setPath(path + tempS3DataModel.getFilename() + "/");

                // An entry is kept under SHOP_ONLY when its type is not 0, under FETCH_ALL always,
                // and in any mode when its type equals the mode's own type.
                if ((fetchMode == FetchMode.SHOP_ONLY && tempS3DataModel.getType() != 0) || (fetchMode == FetchMode.FETCH_ALL) || (tempS3DataModel.getType() == fetchMode.getType())) {
                    // Under FETCH_ALL, type-0 entries are inserted at the front, so they end up in
                    // reverse JSON order ahead of the rest. For example, A(1), B(0), C(0) gives C,
                    // B, A.
                    if(fetchMode == FetchMode.FETCH_ALL && tempS3DataModel.getType() == 0){
                        tempList.add(0, tempS3DataModel);
                    }else {
                        tempList.add(tempS3DataModel);
                    }
                }
            }
        }
        if (isShuffle) {
            // The list is replaced by whatever StorageUtils.shuffle returns.
            tempList = StorageUtils.instance.shuffle(tempList);
        }
        return tempList;
    }

    /**
     * Each child of the folder is itself an object of named models. It is read as a map and
     * wrapped in one S3ParentDataObject together with the folder path.
     */
    public synchronized List<S3ParentDataObject> getNewDataSet(FolderType folderType, boolean isShuffle) throws Exception {

        List<S3ParentDataObject> tempList = new ArrayList<>();
        JsonElement jsonElement = new Gson().fromJson(getMetaData(), JsonElement.class);
        JsonObject tempJsonObject = getJsonObject(folderType, jsonElement);
        Gson gson = new Gson();
        Type typeToken = new TypeToken<Map<String, S3DataModel>>() {
        }.getType();

        if (tempJsonObject != null) {
            for (Map.Entry<String, JsonElement> entry : tempJsonObject.entrySet()) {
                S3ParentDataObject s3ParentDataObject = new S3ParentDataObject();
                Map<String, S3DataModel> tempModelDataMap = gson.fromJson(entry.getValue(), typeToken);
                s3ParentDataObject.setDataModels(tempModelDataMap, path);
                tempList.add(s3ParentDataObject);
            }
        }
        if (isShuffle) {
            tempList = StorageUtils.instance.shuffle(tempList);
        }
        return tempList;
    }

    /**
     * Groups template parent objects by each drawer name they list. A parent that lists several
     * drawers appears in each of those lists, and one that lists none is left out.
     */
    public synchronized Map<String, List<S3ParentDataObject>> getNewDrawersMap() throws Exception {

        Map<String, List<S3ParentDataObject>> tempMap = new HashMap<>();
        JsonElement jsonElement = new Gson().fromJson(getMetaData(), JsonElement.class);
        JsonObject tempJsonObject = getJsonObject(FolderType.TEMPLATES, jsonElement);
        Gson gson = new Gson();
        Type typeToken = new TypeToken<Map<String, S3DataModel>>() {
        }.getType();


        for (Map.Entry<String, JsonElement> entry : tempJsonObject.entrySet()) {
            S3ParentDataObject s3ParentDataObject = new S3ParentDataObject();
            s3ParentDataObject.setDataModels(gson.fromJson(entry.getValue(), typeToken), path);
            if (s3ParentDataObject.getDrawer() != null) {
                for (String drawerName :
                        s3ParentDataObject.getDrawer()) {
                    List<S3ParentDataObject> tempS3List = new ArrayList<>();
                    if (tempMap.get(drawerName) != null) {
                        tempS3List = tempMap.get(drawerName);
                    }
                    if (tempS3List == null) {
                        tempS3List = new ArrayList<>();
                    }
                    tempS3List.add(s3ParentDataObject);
                    // Storing the list again is needed the first time a drawer name is seen. For a
                    // list that already exists it only writes back the same list.
                    tempMap.put(drawerName, tempS3List);
                }
            }
        }//END FOR
        return tempMap;
    }

    /**
     * Same grouping as getNewDrawersMap, but each template child is a single S3DataModel with its
     * asset path set.
     */
    public synchronized Map<String, List<S3DataModel>> getDrawersMap() {

        Map<String, List<S3DataModel>> tempMap = new HashMap<>();
        JsonElement jsonElement = new Gson().fromJson(getMetaData(), JsonElement.class);
        JsonObject tempJsonObject = getJsonObject(FolderType.TEMPLATES, jsonElement);
        Gson gson = new Gson();
        Type typeToken = new TypeToken<S3DataModel>() {
        }.getType();


        for (Map.Entry<String, JsonElement> entry : tempJsonObject.entrySet()) {
            S3DataModel tempS3DataModel = gson.fromJson(entry.getValue(), typeToken);
            tempS3DataModel.setPath(path + tempS3DataModel.getFilename() + "/");
            if (tempS3DataModel.getDrawer() != null) {
                for (String drawerName : tempS3DataModel.getDrawer()) {
                    List<S3DataModel> tempS3List;
                    if (tempMap.get(drawerName) != null) {
                        tempS3List = tempMap.get(drawerName);
                    } else {
                        tempS3List = new ArrayList<>();
                    }

                    tempS3List.add(tempS3DataModel);
                    tempMap.put(drawerName, tempS3List);
                }
            }
        }//END FOR

        return tempMap;
    }

    /**
     * The resources folder is two levels deep: each child key is a category whose object holds
     * models. Each category maps to its models whose type is not 0, so a category with none still
     * maps to an empty list.
     */
    public synchronized Map<String, List<S3DataModel>> getShopResourcesList(boolean isShuffle) {

        Map<String, List<S3DataModel>> tempMap = new HashMap<>();
        JsonElement jsonElement = new Gson().fromJson(getMetaData(), JsonElement.class);
        JsonObject tempJsonObject = getJsonObject(FolderType.RESOURCES, jsonElement);
        Gson gson = new Gson();
        Type typeToken = new TypeToken<S3DataModel>() {
        }.getType();

        for (Map.Entry<String, JsonElement> entry : tempJsonObject.entrySet()) {
            List<S3DataModel> s3SamplingTemplatesList = new ArrayList<>();
            // Adds the category key to the folder path, so "a/" with category "k" gives "a/k/".
            // Each model path is then that plus its file name and a slash.
            String rPath = path + entry.getKey() + "/";

            for (
                    Map.Entry<String, JsonElement> entry1 : entry
                            .getValue()
                            .getAsJsonObject()
                            .entrySet()) {
                S3DataModel tempS3DataModel = gson.fromJson(entry1.getValue(), typeToken);
                tempS3DataModel.setPath(rPath + tempS3DataModel.getFilename() + "/");

                if (tempS3DataModel.getType() != 0) {
                    s3SamplingTemplatesList.add(tempS3DataModel);
                }
            }
            tempMap.put(entry.getKey(), isShuffle ? StorageUtils.instance.shuffle(s3SamplingTemplatesList) : s3SamplingTemplatesList);
        }

        return tempMap;
    }

    // Prefers the remotely configured metadata, else reads the bundled raw file
    public void loadJsonFile(Context context) {
        RemoteConfigSettings remoteSettings = AppComponent.Companion.getComponent().remoteSettings;
        // An empty remote value means no metadata is configured remotely, and the bundled raw file
        // is used instead.
        String remoteMetaData = RemoteConfigs.DefaultImpls.getString(remoteSettings, "storage_live_meta_150_key", "");
        if (!remoteMetaData.isEmpty()) {
            try {
                getInstance().setMetaData(remoteMetaData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns early so the bundled file does not overwrite the remote metadata.
            return;
        }
        InputStream inputStream = context.getResources().openRawResource(R.raw.live_meta_150);
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder builder = new StringBuilder();
        try {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // readLine drops line breaks, so the lines are joined with nothing between them.
                // The JSON still parses because breaks between tokens are only whitespace.
                builder.append(line);
            }
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Saving happens in finally, so even after a read error the text read so far is
                // stored.
                getInstance().setMetaData(builder.toString());
                inputStream.close();
                bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns an empty string until loadJsonFile or setMetaData has stored metadata. Until then it
     * parses to nothing, every folder search returns the sentinel, and the queries give empty
     * results.
     */
    public String getMetaData() {
        return PrefsManager.getInstance().preferences.getString(META_DATA, "");
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so a
     * getMetaData call right after sees the new text.
     */
    public void setMetaData(String metaData) {
        SharedPreferences.Editor editor = PrefsManager.getInstance().preferences.edit();
        editor.putString(META_DATA, metaData);
        editor.apply();
    }

    /**
     * Reads the saved map of drawer name to shuffled models through PrefsManager.
     */
    public synchronized Map<String, List<S3DataModel>> getShuffledList() {
        return PrefsManager.getInstance().getObject(SHUFFLED_LIST, new TypeToken<Map<String, List<S3DataModel>>>() {
        }.getType());
    }

    /**
     * Returns null when no map is stored or when the drawer has no entry in it.
     */
    public List<S3DataModel> getShuffledList(String drawerName) {
        Map<String, List<S3DataModel>> tempShuffledMap = PrefsManager.getInstance().getObject(SHUFFLED_LIST, new TypeToken<Map<String, List<S3DataModel>>>() {
        }.getType());
        if (tempShuffledMap != null) {
            return tempShuffledMap.get(drawerName);
        } else {
            return null;
        }

    }

    /**
     * Reads the whole map, replaces only this drawer's entry and writes all of it back as JSON, so
     * other drawers' lists are kept.
     */
    public void setShuffledList(String drawerName, List<S3DataModel> s3DataModelList) {
        Map<String, List<S3DataModel>> tempShuffledMap = getShuffledList();
        if (tempShuffledMap == null) {
            tempShuffledMap = new HashMap<>();
        }
        tempShuffledMap.put(drawerName, s3DataModelList);
        SharedPreferences.Editor editor = PrefsManager.getInstance().preferences.edit();
        editor.putString(SHUFFLED_LIST, new Gson().toJson(tempShuffledMap));
        editor.apply();

    }

    /**
     * Appends to the stored list and writes it all back. Duplicates are not checked, so the same
     * path can be stored twice.
     */
    public void addInSavedProDataList(String s3AssetPath) {

        List<String> tempList = getSavedProDataList();
        tempList.add(s3AssetPath);

        SharedPreferences.Editor editor = PrefsManager.getInstance().preferences.edit();
        editor.putString(SAVED_PRO_DATA_LIST, new Gson().toJson(tempList));
        editor.apply();


    }

    public void clearSavedContentList() {
        SharedPreferences.Editor editor = PrefsManager.getInstance().preferences.edit();
        // Stores an empty string instead of removing the key. getSavedProDataList turns a null
        // result from PrefsManager into an empty list.
        editor.putString(SAVED_PRO_DATA_LIST, "");
        editor.apply();

    }

    public List<String> getSavedProDataList() {
        List<String> tempList = PrefsManager.getInstance().getObject(SAVED_PRO_DATA_LIST, new TypeToken<List<String>>() {
        }.getType());

        // A null from PrefsManager becomes a new mutable list, so callers such as
        // addInSavedProDataList can always append to the result.
        if (tempList == null) {
            tempList = new ArrayList<>();
        }

        return tempList;
    }
}
