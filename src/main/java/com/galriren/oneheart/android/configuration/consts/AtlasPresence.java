/*
 * Records which numeric ids have a prepared texture atlas, kept as three separate groups: objects,
 * object support and animations. The constructor fills all three libGDX IntSets once, and nothing
 * else in the class adds to or removes from them. After construction the three has-methods only
 * read the sets, each answering with a hash lookup on an int and no boxing. Object and support ids
 * are plain literals, while animation ids come from the Animations constants. Many object ids sit
 * in both groups, so a caller must ask each group on its own.
 */
package com.galriren.oneheart.android.configuration.consts;

import com.badlogic.gdx.utils.IntSet;
import com.galriren.oneheart.android.configuration.consts.identifiers.Animations;

public final class AtlasPresence {
    /**
     * Ids answered by hasObjectAtlas; for example 1270 is here but not in objectsSupport.
     */
    private final IntSet objects = new IntSet();
    /**
     * Ids answered by hasObjectSupportAtlas; it overlaps objects heavily but not fully, for
     * example 1301 is only here.
     */
    private final IntSet objectsSupport = new IntSet();
    /**
     * Animation ids that have an atlas; the entries added below are exactly Animations values 1
     * through 24.
     */
    private final IntSet animations = new IntSet();

    /**
     * Fills all three sets; IntSet.add ignores a repeated value, so listing an id twice would not
     * change any answer.
     */
    @SuppressWarnings({"MagicNumber", "OverlyLongMethod"})
    public AtlasPresence() {
        // Insertion order does not matter, because lookups only test whether an id is a member.
        objects.add(1285);
        objects.add(1269);
        objects.add(1270);
        objects.add(584);
        objects.add(1274);
        objects.add(1277);
        objects.add(1310);
        objects.add(405);
        objects.add(581);
        objects.add(1309);
        objects.add(1279);
        objects.add(1295);
        objects.add(1308);
        objects.add(1251);
        objects.add(55);
        objects.add(1256);
        objects.add(230);
        objects.add(1244);
        objects.add(257);
        objects.add(1312);
        objects.add(1293);
        objects.add(1268);
        objects.add(573);
        objects.add(1283);
        objects.add(585);
        objects.add(1246);
        objects.add(1305);
        objects.add(1287);
        objects.add(1255);
        objects.add(413);
        objects.add(1280);
        objects.add(1267);
        objects.add(699);
        objects.add(1297);
        objects.add(1272);
        objects.add(586);
        objects.add(1258);
        objects.add(1298);
        objects.add(691);
        objects.add(1286);
        objects.add(465);
        objects.add(1294);
        objects.add(449);
        objects.add(1248);
        objects.add(868);
        objects.add(1291);
        objects.add(591);
        objects.add(1252);
        objects.add(201);
        objects.add(1257);
        objects.add(1281);
        objects.add(1306);
        objects.add(1288);
        objects.add(1259);
        objects.add(1266);
        objects.add(1290);
        objects.add(1282);
        objects.add(1311);
        objects.add(1278);

        // This group is filled on its own, so adding an id to objects does not add it here.
        objectsSupport.add(1301);
        objectsSupport.add(1285);
        objectsSupport.add(1314);
        objectsSupport.add(1269);
        objectsSupport.add(584);
        objectsSupport.add(1274);
        objectsSupport.add(1277);
        objectsSupport.add(1265);
        objectsSupport.add(1284);
        objectsSupport.add(1300);
        objectsSupport.add(1276);
        objectsSupport.add(581);
        objectsSupport.add(1309);
        objectsSupport.add(1279);
        objectsSupport.add(1308);
        objectsSupport.add(1251);
        objectsSupport.add(55);
        objectsSupport.add(1256);
        objectsSupport.add(230);
        objectsSupport.add(1244);
        objectsSupport.add(257);
        objectsSupport.add(1293);
        objectsSupport.add(1268);
        objectsSupport.add(573);
        objectsSupport.add(1299);
        objectsSupport.add(585);
        objectsSupport.add(673);
        objectsSupport.add(463);
        objectsSupport.add(1246);
        objectsSupport.add(1315);
        objectsSupport.add(1305);
        objectsSupport.add(1287);
        objectsSupport.add(1255);
        objectsSupport.add(1249);
        objectsSupport.add(1303);
        objectsSupport.add(1267);
        objectsSupport.add(1297);
        objectsSupport.add(1272);
        objectsSupport.add(1258);
        objectsSupport.add(1298);
        objectsSupport.add(1292);
        objectsSupport.add(204);
        objectsSupport.add(1286);
        objectsSupport.add(1304);
        objectsSupport.add(1294);
        objectsSupport.add(1260);
        objectsSupport.add(1248);
        objectsSupport.add(1291);
        objectsSupport.add(591);
        objectsSupport.add(1252);
        objectsSupport.add(1257);
        objectsSupport.add(1306);
        objectsSupport.add(1288);
        objectsSupport.add(1259);
        objectsSupport.add(1266);
        objectsSupport.add(1290);
        objectsSupport.add(1273);
        objectsSupport.add(1311);
        objectsSupport.add(1307);
        objectsSupport.add(1243);

        // Animations 25 to 62, such as Ghost or RedEyes, are not added, so hasAnimationAtlas
        // returns false for them.
        animations.add(Animations.Tentacle1);
        animations.add(Animations.Bubbles);
        animations.add(Animations.StickTentacle);
        animations.add(Animations.MusicBox);
        animations.add(Animations.Hint);
        animations.add(Animations.Tentacle3);
        animations.add(Animations.CrateTentacle);
        animations.add(Animations.Lighthouse);
        animations.add(Animations.Tentacle2);
        animations.add(Animations.Glimmer);
        animations.add(Animations.Tentacle5);
        animations.add(Animations.ClickedHint);
        animations.add(Animations.Fire);
        animations.add(Animations.HeartBeat);
        animations.add(Animations.Hair);
        animations.add(Animations.Lightning);
        animations.add(Animations.Sewer);
        animations.add(Animations.PipeTentacle);
        animations.add(Animations.Camera);
        animations.add(Animations.DoorLight);
        animations.add(Animations.Tentacle4);
        animations.add(Animations.Dot);
        animations.add(Animations.Butterflies);
        animations.add(Animations.Distortion);
    }

    /**
     * True only if the id was added to objects in the constructor; any other id, including 0 or a
     * negative one, gives false.
     */
    public boolean hasObjectAtlas(final int id) {
        return objects.contains(id);
    }

    /**
     * Looks only in objectsSupport, so 1270 gives false here even though hasObjectAtlas(1270) is
     * true.
     */
    public boolean hasObjectSupportAtlas(final int id) {
        return objectsSupport.contains(id);
    }

    /**
     * Expects an Animations value; for example hasAnimationAtlas(Animations.Fire) is true, since
     * Fire is 13, while Animations.Clock (31) gives false.
     */
    public boolean hasAnimationAtlas(final int id) {
        return animations.contains(id);
    }
}
