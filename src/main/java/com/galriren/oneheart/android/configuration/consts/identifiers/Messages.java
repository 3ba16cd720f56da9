/*
 * Assigns int identifiers to messages and text, from short prompts to computer dialogue,
 * achievement titles and notes. Apart from Barrier (29) and ComputerMap (1314), the values fill
 * 1317 to 1518 without a gap. That run starts right after Locations.GirlGhost (1316) and ends just
 * before MiniGames.Timer (1519). Declaration order does not follow value order, so the next free
 * number is the highest value plus one, not the last line's value plus one. As static final ints
 * with constant initializers they are inlined into the classes that use them.
 */
package com.galriren.oneheart.android.configuration.consts.identifiers;

public final class Messages {

	/**
	 * RingsOver is 1417 while Next, declared after it, is 1416; the values 1418 to 1420 sit
	 * further down under KeyEject.
	 */
	public final static int RingsOver = 1417;
	public final static int Next = 1416;
	/**
	 * The four MachineMove values are consecutive, so MachineMove0 plus an offset from 0 to 3
	 * gives the matching constant, for example 1421 + 2 = 1423 = MachineMove2.
	 */
	public final static int MachineMove0 = 1421;
	public final static int MachineMove1 = 1422;
	public final static int MachineMove2 = 1423;
	public final static int MachineMove3 = 1424;
	public final static int CodeDone = 1425;
	public final static int SokobanWinOne = 1426;
	public final static int SokobanWin = 1427;
	public final static int CurrentVoltage = 1428;
	public final static int Screws = 1429;
	public final static int Torch = 1430;
	public final static int GrabFirst = 1431;
	public final static int LostMind = 1432;
	public final static int LostMindLinkLocation = 1433;
	public final static int LostMindInventory = 1434;
	public final static int Blur = 1435;
	public final static int SoundCodeOver = 1436;
	public final static int WrongCard = 1437;
	
	/**
	 * Pickup to ToFind run 1438 to 1451, directly after WrongCard at 1437.
	 */
	public final static int Pickup = 1438;
	public final static int Enter = 1439;	
	public final static int Grab = 1440;
	public final static int LookHere = 1441;
	public final static int MoveThere1 = 1442;	
	public final static int MoveThere2 = 1443;
	public final static int Use = 1444;
	public final static int Here = 1445;
	public final static int UseThis = 1446;
	public final static int Combine = 1447;
	public final static int Talk = 1448;
	public final static int Click = 1449;
	public final static int NoPreferencesFile = 1450;
	public final static int ToFind = 1451;
	
	public final static int Heart = 1452;
	public final static int Ribbon = 1453;
	public final static int Hook = 1454;
	public final static int Photo = 1455;	
	public final static int CollectingItems = 1456;
	public final static int DotsWin = 1457;
	public final static int NextNote = 1458;
	public final static int CodeTime = 1459;
	public final static int CodeInactive = 1460;
	public final static int CollectingDone = 1461;
	
	public final static int CardPass = 1462;
	public final static int HeartFoundBeginning = 1463;
	public final static int HeartFoundEnding = 1464;
	public final static int DumpOldNote = 1465;
	public final static int LoveWon = 1466;
	public final static int ComputerCodeVictory = 1467;
	public final static int HintMessage = 1468;
	public final static int ElectricityVictory = 1469;
	public final static int WrongPuzzleHole = 1470;
	public final static int RazorGameStart = 1471;
	
	public final static int RazorPickedPuzzle = 1472;
	public final static int ElectricityPickedResistor = 1473;
	public final static int ItemHeldGrab = 1474;
	public final static int ShaftDarkness = 1475;
	public final static int PurchaseHints = 1476;
	
	public final static int BackToGame = 1477;
	
	public final static int RatingMessage1 = 1478;
	public final static int RatingMessage2 = 1479;
	
	public final static int RateGame = 1480;
	public final static int NoThanks = 1481;
	public final static int MaybeLater = 1482;
	
	/**
	 * Each Step group of four takes consecutive values, and the groups follow one another without
	 * gaps from 1483 to 1510; StepAchievements3 is 1485, which is StepAchievements1 plus 2.
	 */
	public final static int StepAchievements1 = 1483;	
	public final static int StepAchievements2 = 1484;
	public final static int StepAchievements3 = 1485;	
	public final static int StepAchievements4 = 1486;
	
	public final static int StepClick1 = 1487;	
	public final static int StepClick2 = 1488;	
	public final static int StepClick3 = 1489;	
	public final static int StepClick4 = 1490;
	
	public final static int StepComputerMap1 = 1491;	
	public final static int StepComputerMap2 = 1492;
	public final static int StepComputerMap3 = 1493;	
	public final static int StepComputerMap4 = 1494;
	
	public final static int StepHints1 = 1495;	
	public final static int StepHints2 = 1496;	
	public final static int StepHints3 = 1497;	
	public final static int StepHints4 = 1498;
	
	public final static int StepHintPoints1 = 1499;	
	public final static int StepHintPoints2 = 1500;
	public final static int StepHintPoints3 = 1501;	
	public final static int StepHintPoints4 = 1502;
	
	public final static int StepHold1 = 1503;	
	public final static int StepHold2 = 1504;
	public final static int StepHold3 = 1505;	
	public final static int StepHold4 = 1506;
	
	public final static int StepJoin1 = 1507;	
	public final static int StepJoin2 = 1508;	
	public final static int StepJoin3 = 1509;	
	public final static int StepJoin4 = 1510;
	
	/**
	 * StepMap and StepMenu stop at their second member (1512 and 1514), unlike the four-member
	 * groups above.
	 */
	public final static int StepMap1 = 1511;	
	public final static int StepMap2 = 1512;
	
	
	public final static int StepMenu1 = 1513;
	public final static int StepMenu2 = 1514;
	
	public final static int ShopMessage1 = 1515;
	public final static int ShopMessage2 = 1516;
	
	public final static int ShopMessage3 = 1517;
	public final static int LaboratoryPanelAccessGranted = 1518;
	
	/**
	 * KeyEject, NoCurrentHint and NoHints (1418 to 1420) fill the gap between RingsOver at 1417
	 * and MachineMove0 at 1421.
	 */
	public final static int KeyEject = 1418;	
	public final static int NoCurrentHint = 1419;	
	public final static int NoHints = 1420;
	
	/**
	 * Same value as Locations.ComputerMap, 1314, and outside this class's own run, so a switch on
	 * one int cannot carry both as case labels.
	 */
	public final static int ComputerMap = 1314;
	
	/**
	 * Barrier is 29, far below every other value in this class.
	 */
	public final static int Barrier = 29;
	
	/**
	 * ComputerWelcome through UnknownInstruction run 1376 to 1381, straight after SkipMovie at
	 * 1375.
	 */
	public final static int ComputerWelcome = 1376;	
	public final static int LoggedAs = 1377;	
	public final static int ChatError = 1378;
	public final static int Connected = 1379;
	public final static int Executed = 1380;
	public final static int UnknownInstruction = 1381;
	
	/**
	 * Sister1 to Sister8 are 1382 to 1389, and History1 continues at 1390.
	 */
	public final static int Sister1 = 1382;	
	public final static int Sister2 = 1383;	
	public final static int Sister3 = 1384;
	public final static int Sister4 = 1385;
	public final static int Sister5 = 1386;
	public final static int Sister6 = 1387;
	public final static int Sister7 = 1388;
	public final static int Sister8 = 1389;
	
	/**
	 * History1 to History9, then HistoryRecords1 and HistoryRecords2, run 1390 to 1400 without a
	 * break, so History9 + 1 is HistoryRecords1.
	 */
	public final static int History1 = 1390;
	public final static int History2 = 1391;
	public final static int History3 = 1392;
	public final static int History4 = 1393;	
	public final static int History5 = 1394;	
	public final static int History6 = 1395;
	public final static int History7 = 1396;
	public final static int History8 = 1397;	
	public final static int History9 = 1398;
	public final static int HistoryRecords1 = 1399;
	public final static int HistoryRecords2 = 1400;
	
	/**
	 * Autosave at 1317 opens this class's run; SkipAchievements and SkipMovie sit at 1374 and
	 * 1375, after the two achievement blocks.
	 */
	public final static int Autosave = 1317;
	public final static int SkipAchievements = 1374;
	public final static int SkipMovie = 1375;
	
	/**
	 * AchievementTitle0 to 27 occupy 1318 to 1345 and Achievements0 to 27 occupy 1346 to 1373, so
	 * each AchievementsN is AchievementTitleN plus 28: AchievementTitle5 is 1323 and Achievements5
	 * is 1351. Both blocks have 28 members, as does the named part of Permanents.Achievements.
	 */
	public final static int AchievementTitle0 = 1318;
	public final static int AchievementTitle1 = 1319;
	public final static int AchievementTitle2 = 1320;
	public final static int AchievementTitle3 = 1321;
	public final static int AchievementTitle4 = 1322;
	public final static int AchievementTitle5 = 1323;
	public final static int AchievementTitle6 = 1324;
	public final static int AchievementTitle7 = 1325;
	public final static int AchievementTitle8 = 1326;
	public final static int AchievementTitle9 = 1327;
	public final static int AchievementTitle10 = 1328;
	public final static int AchievementTitle11 = 1329;
	public final static int AchievementTitle12 = 1330;
	public final static int AchievementTitle13 = 1331;
	public final static int AchievementTitle14 = 1332;
	public final static int AchievementTitle15 = 1333;
	public final static int AchievementTitle16 = 1334;
	public final static int AchievementTitle17 = 1335;
	public final static int AchievementTitle18 = 1336;
	public final static int AchievementTitle19 = 1337;
	public final static int AchievementTitle20 = 1338;
	public final static int AchievementTitle21 = 1339;
	public final static int AchievementTitle22 = 1340;
	public final static int AchievementTitle23 = 1341;
	public final static int AchievementTitle24 = 1342;
	public final static int AchievementTitle25 = 1343;
	public final static int AchievementTitle26 = 1344;
	public final static int AchievementTitle27 = 1345;
	
	public final static int Achievements0 = 1346;
	public final static int Achievements1 = 1347;
	public final static int Achievements2 = 1348;
	public final static int Achievements3 = 1349;
	public final static int Achievements4 = 1350;
	public final static int Achievements5 = 1351;
	public final static int Achievements6 = 1352;
	public final static int Achievements7 = 1353;
	public final static int Achievements8 = 1354;
	public final static int Achievements9 = 1355;
	public final static int Achievements10 = 1356;
	public final static int Achievements11 = 1357;
	public final static int Achievements12 = 1358;
	public final static int Achievements13 = 1359;
	public final static int Achievements14 = 1360;
	public final static int Achievements15 = 1361;
	public final static int Achievements16 = 1362;
	public final static int Achievements17 = 1363;
	public final static int Achievements18 = 1364;
	public final static int Achievements19 = 1365;
	public final static int Achievements20 = 1366;
	public final static int Achievements21 = 1367;
	public final static int Achievements22 = 1368;
	public final static int Achievements23 = 1369;
	public final static int Achievements24 = 1370;
	public final static int Achievements25 = 1371;
	public final static int Achievements26 = 1372;
	public final static int Achievements27 = 1373;
	
	/**
	 * Values follow declaration order, not the digits in the names: AdminNote0 is 1401,
	 * AdminNote00 to AdminNote05 take 1402 to 1407, and AdminNote1 starts at 1408, so AdminNote0 +
	 * 1 is AdminNote00 rather than AdminNote1.
	 */
	public final static int AdminNote0 = 1401;
	public final static int AdminNote00 = 1402;
	public final static int AdminNote01 = 1403;
	public final static int AdminNote02 = 1404;
	public final static int AdminNote03 = 1405;
	public final static int AdminNote04 = 1406;
	public final static int AdminNote05 = 1407;
	public final static int AdminNote1 = 1408;
	public final static int AdminNote2 = 1409;
	public final static int AdminNote3 = 1410;
	public final static int AdminNote4 = 1411;
	public final static int AdminNote5 = 1412;
	public final static int AdminNote6 = 1413;
	public final static int AdminNote7 = 1414;
	public final static int AdminNote8 = 1415;
}
