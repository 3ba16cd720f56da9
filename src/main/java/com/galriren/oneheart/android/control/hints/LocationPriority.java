/*
 * Holds one fixed list of location ids kept in priority order; the class has no methods, so the
 * ranking exists only as the order of the entries.
 */
package com.galriren.oneheart.android.control.hints;

/** Location ids sorted by priority */
public class LocationPriority {

	/**
	 * An id's position in the array is its rank, so reordering entries changes which location
	 * ranks before another.
	 */
	static final public int[] Sorted = {
		1296, 1295, 1244, 1249, 1252, 963, 1253, 1254, 1246, 1251, 405, 413, 1258, 69,
		868, 1297, 1299, 584, 673, 1248, 1255, 1256, 573, 585, 1310, 430, 1257, 1307, 465, 463, 1286, 1298, 1259,
		1268, 68, 1283, 1260, 1292, 699, 692, 696, 691, 1311, 1261, 1262, 1263, 1264, 1265, 1266, 1025, 1267, 1309,
		257, 1269, 581, 1281, 1282, 1273, 1274, 1294, 449, 453, 586, 1276, 1270, 55, 201, 1277, 1284, 1300, 1303,
		1304, 1272, 204, 1278, 1279, 1280, 230, 1285, 1291, 773, 754, 1290, 1305, 1306, 1293, 1288, 1308, 1287, 591,
		596, 1289
	};
}
