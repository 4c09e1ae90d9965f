/*
 * Feeds hand-built JSON to StickersAndTemplateDB through setMetaData and checks what its queries
 * return. The item helper builds one entry. The assertions show that type 0 entries count as free,
 * type 2 as paid, and types 1 and 2 as shop items. Returned paths join the nested JSON keys with
 * '/' and end with a slash. Every test replaces the metadata of the shared singleton before
 * reading it, so the order in which tests run does not matter.
 */
package com.dorberia.dressup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorberia.dressup.models.S3DataModel;
import com.dorberia.dressup.models.S3ParentDataObject;
import com.dorberia.dressup.util.StickersAndTemplateDB;

import enums.FetchMode;
import enums.FolderType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** The rules by which the template metadata is read. */
@RunWith(RobolectricTestRunner.class)
public class TemplateMetadataTest {
    /**
     * This is the one shared instance, so each test sets its own metadata before any query.
     */
    private final StickersAndTemplateDB db = StickersAndTemplateDB.getInstance();

    /**
     * Title and filename are the same string; drawers goes in raw between the brackets, so it must
     * be quoted names separated by commas, or empty.
     */
    private static String item(String file, int type, String drawers) {
        return "{\"title\":\"" + file + "\",\"filename\":\"" + file + "\",\"ext\":\".png\",\"count\":1,\"type\":" + type
                + ",\"mainDrawer\":[" + drawers + "]}";
    }

    @Test
    public void templatesAreGroupedUnderEveryDrawerTheyNameWithNestedPaths() throws Exception {
        // Group g1 has entries under keys 0 and 2 that both name drawers A and B, and g2 has one
        // entry under key 1 that names B, so A gets one group and B gets two.
        db.setMetaData("{\"live\":{\"templates\":{\"g1\":{\"0\":" + item("g1", 0, "\"A\",\"B\"") + ",\"2\":"
                + item("g1", 2, "\"A\",\"B\"") + "},\"g2\":{\"1\":" + item("g2", 1, "\"B\"") + "}}}}");
        Map<String, List<S3ParentDataObject>> drawers = db.getNewDrawersMap();
        assertEquals(1, drawers.get("A").size());
        assertEquals(2, drawers.get("B").size());
        S3ParentDataObject g1 = drawers.get("A").get(0);
        // The path joins the keys from the root, live/templates/g1, with the entry key 0, and ends
        // with a slash.
        assertEquals("live/templates/g1/0/", g1.getFree().getPath());
        assertEquals("live/templates/g1/2/", g1.getPaid().getPath());
        assertEquals("g1", g1.getTabTitle());
    }

    @Test
    public void fetchModesKeepTheirTypes() {
        db.setMetaData("{\"resources\":{\"a\":" + item("a", 0, "") + ",\"x\":" + item("x", 2, "") + ",\"b\":"
                + item("b", 0, "") + ",\"y\":" + item("y", 1, "") + "}}");
        List<S3DataModel> all = db.getDataSet(FolderType.RESOURCES, FetchMode.FETCH_ALL);
        // Entries inserted as a x b y come back as b a x y: the two type 0 entries come first.
        assertEquals("b a x y", String.join(" ", all.stream().map(S3DataModel::getFilename).toArray(String[]::new)));
        assertEquals("resources/b/", all.get(0).getPath());
        // SHOP_ONLY keeps x and y, the two entries whose type is not 0.
        assertEquals(2, db.getDataSet(FolderType.RESOURCES, FetchMode.SHOP_ONLY).size());
        // PAID_ONLY starts with x, the type 2 entry.
        assertEquals("x", db.getDataSet(FolderType.RESOURCES, FetchMode.PAID_ONLY).get(0).getFilename());
    }

    @Test
    public void shopResourcesLeaveOutFreeItems() {
        db.setMetaData("{\"resources\":{\"stickers\":{\"a\":" + item("a", 0, "") + ",\"b\":" + item("b", 1, "") + "}}}");
        // The key under resources, stickers, becomes the key of the returned map, and only its
        // type 1 entry b is kept.
        List<S3DataModel> stickers = db.getShopResourcesList(false).get("stickers");
        assertEquals(1, stickers.size());
        assertEquals("resources/stickers/b/", stickers.get(0).getPath());
    }

    @Test
    public void remoteMetadataIsPreferredToTheBundledFile() {
        // A system property with this key supplies the remote metadata, and loadJsonFile must use
        // it instead of the bundled file; finally clears it so later loads read the bundled file.
        System.setProperty("storage_live_meta_150_key", "{\"templates\":{}}");
        try {
            db.loadJsonFile(RuntimeEnvironment.getApplication());
            assertEquals("{\"templates\":{}}", db.getMetaData());
        } finally {
            System.clearProperty("storage_live_meta_150_key");
        }
    }

    @Test
    public void emptyOrMissingMetadataGivesEmptyResults() throws Exception {
        // An empty string and JSON that has none of the expected roots must both give empty
        // collections from every query, not exceptions.
        for (String meta : new String[]{"", "{\"other\":{}}"}) {
            db.setMetaData(meta);
            assertTrue(db.getNewDrawersMap().isEmpty());
            assertTrue(db.getDataSet(FolderType.TEMPLATES, FetchMode.FETCH_ALL).isEmpty());
            assertTrue(db.getShopResourcesList(false).isEmpty());
            assertTrue(db.getNewDataSet(FolderType.TEMPLATES).isEmpty());
        }
    }
}
