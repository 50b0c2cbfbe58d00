package cn.zenbedex.android.core.device;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import cn.zenbedex.android.core.apps.PermissionUtil;
import cn.zenbedex.android.core.config.DeviceFlags;
import cn.zenbedex.android.core.reflectprobe.SensorDataBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TelephonyInfo {
    private static final String
            multiSimManagerClassName = decodeString("", 53),
            telephonyServiceClassName = decodeString("", 57);

    public static final String[] stringTable = {
            decodeString("", 58),
            decodeString("", 52),
            decodeString("", 16),
            decodeString("", 27),
            decodeString("", 3),
            decodeString("", 82),
            decodeString("", 54),
            decodeString("", 85),
            decodeString("", 83),
            decodeString("", 110),
            decodeString("", 30),
            decodeString("", 99),
            decodeString("", 127),
            decodeString("", 62),
            decodeString("", 23),
            decodeString("", 24),
            decodeString("", 127),
            decodeString("", 59),
            decodeString("", 63)
    };

    public static final String[] infoKeys = {
            decodeString("", 122),
            decodeString("", 7),
            decodeString("", 9),
            decodeString("", 73),
            decodeString("", 123),
            decodeString("", 43),
            decodeString("", 9),
            decodeString("", 100),
            decodeString("", 47),
            decodeString("", 34),
            decodeString("", 5),
            decodeString("", 20),
            decodeString("", 77),
            decodeString("", 66),
            decodeString("", 45)
    };

    /**
     * Decodes an obfuscated string constant.
     */
    public static String decodeString(String input, int key) {
        try {
            int length = input.length() / 2;
            char[] chars = input.toCharArray();
            byte[] dv = new byte[length];
            for (int i = 0; i < length; i++) {
                int high = "".indexOf(chars[2 * i]) << 4;
                dv[i] = (byte) ("".indexOf(chars[2 * i + 1]) | high);
            }
            byte b = (byte) (key ^ 0x4e);
            dv[0] ^= 5;
            byte a = dv[0];
            for (int i = 1; i < length; i++) {
                byte c = dv[i];
                dv[i] = (byte) (a ^ dv[i] ^ b);
                a = c;
            }
            return new String(dv, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getSimIdentifier(Context context, final TelephonyManager telephony) {
        Class<?> telephonyClass = telephony.getClass();
        if (!PermissionUtil.isSdkAtLeast(Build.VERSION_CODES.M)) return "";

        try {
            if (telephonyClass.getName().equals(multiSimManagerClassName)) {
                if (PermissionUtil.isSdkAtLeast(Build.VERSION_CODES.M)) {
                    telephonyClass = telephony.getClass();
                }
            }

            SimInfo sim0info = getSimInfo(0, context);
            SimInfo sim1info = getSimInfo(1, context);

            int sim0subId = 0;
            if (sim0info != null) {
                sim0subId = sim0info.getSubId();
            }

            int sim1subId = 0;
            if (sim1info != null) {
                sim1subId = sim1info.getSubId();
            }

            //SIM 1
            String sim0Serial = decodeString("", 15);
            if (sim0info != null) {
                sim0Serial = sim0info.getSimSerialNumber();
            } else {
                Class<?>[] paramTypes = {int.class};
                sim0Serial = invokeToString(telephony, telephonyClass, infoKeys[5], paramTypes, new Object[]{sim0subId});
            }
            //SIM 2
            String sim1Serial = decodeString("", 4);
            if (sim1info != null) {
                sim1Serial = sim1info.getSimSerialNumber();
            }

            if (decodeString("", 97).equals(sim0Serial) && decodeString("", 62).equals(sim1Serial)) {
                sim0Serial = telephony.getSimSerialNumber();
            }

            return joinValues(sim0Serial, sim1Serial);
        } catch (Throwable e) {
            return "";
        }
    }

    public static Map getFallbackInfo(Context context, TelephonyManager telephony) {
        final Map info = new HashMap<String, String>();

        SimInfo sim0info = getSimInfo(0, context);

        if (PermissionUtil.checkPermission(context, "")) {
            String value = "";
            try {
                value = telephony.getSubscriberId();
                info.put(infoKeys[1], value);
            } catch (Exception e) {
            }

            try {
                if (DeviceFlags.readDeviceId) {
                    value = telephony.getDeviceId();
                } else {
                    value = "";
                }
                info.put(infoKeys[3], value);
            } catch (Exception e) {
            }

            value = telephony.getVoiceMailNumber();
            info.put(infoKeys[4], value);

            try {
                if (sim0info != null) {
                    value = sim0info.getSimSerialNumber();
                } else {
                    value = telephony.getSimSerialNumber();
                }
                info.put(infoKeys[5], value);
            } catch (Exception e) {
            }
        }
        String value = telephony.getNetworkCountryIso();
        info.put(infoKeys[6], value);

        if (sim0info != null) {
            value = sim0info.getOperatorName();
            info.put(infoKeys[7], value);

            value = sim0info.getOperator();
            info.put(infoKeys[8], value);
        } else {
            value = telephony.getNetworkOperatorName();
            info.put(infoKeys[7], value);

            value = telephony.getNetworkOperator();
            info.put(infoKeys[8], value);
        }

        value = (telephony.getSimState() == TelephonyManager.SIM_STATE_READY) ? telephony.getSimOperatorName() : "";
        info.put(infoKeys[9], value);

        value = telephony.getPhoneType() + "";
        info.put(infoKeys[10], value);

        value = telephony.getNetworkType() + "";
        info.put(infoKeys[11], value);

        if (!DeviceFlags.skipCellInfo && PermissionUtil.checkPermission(context, "", "")) {
            SensorDataBuilder cellSb = new SensorDataBuilder();
            try {
                if (PermissionUtil.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
                    addCellLocation(telephony.getCellLocation(), cellSb);
                } else {
                    final List<CellInfo> cellList = telephony.getAllCellInfo();
                    if(cellList != null) {
                        addAllCellInfo(cellList, cellSb);
                    }
                }
            } catch (Throwable e) {
            }
            value = cellSb.toString();
        } else {
            value = "";
        }
        info.put(infoKeys[12], value);
        return info;
    }

    public static Map getPhoneInfo(Context context, TelephonyManager telephony) {
        Map info = new HashMap<String, String>();
        boolean infoRetrieved = false;
        try {
            Class<?> multiSimManagerClass = Class.forName(multiSimManagerClassName);
            Constructor<?> ctor = multiSimManagerClass.getConstructor(new Class[]{Context.class});
            Object multiSimManager = ctor.newInstance(context);
            info = getReflectedInfo(context, telephony, multiSimManager, multiSimManagerClass);
            if (info.size() > 0)
                infoRetrieved = true;
        } catch (Exception ignored) {
        }
        if (!infoRetrieved && PermissionUtil.isSdkAtLeast(Build.VERSION_CODES.M)) {
            if (telephony.getPhoneCount() == 2) {
                info = getReflectedInfo(context, telephony, telephony, telephony.getClass());
                if (info.size() > 0)
                    infoRetrieved = true;
            }
        }

        if (!infoRetrieved) {
            try {
                Class<?> telephonyClass = Class.forName(telephonyServiceClassName);
                Object serviceManagerObject = context.getSystemService(decodeString("", 49));
                if (serviceManagerObject == null)
                    serviceManagerObject = invokeNoArg(null, telephonyClass, decodeString("", 115));
                info = getReflectedInfo(context, telephony, serviceManagerObject, telephonyClass);
                if (info.size() > 0)
                    infoRetrieved = true;
            } catch (ClassNotFoundException ignore) {
            }
        }

        if (!infoRetrieved) {
            info = getFallbackInfo(context, telephony);
        }

        return info;
    }

    private static Object invokeReflective(final Object that, Class<?> classObj, final String method, Class<?>[] argType, Object... args) {
        try {
            Method m = classObj.getDeclaredMethod(method, argType);
            return m.invoke(that, args);
        } catch (Throwable e) {
            return null;
        }
    }

    private static Object invokeNoArg(final Object that, Class<?> classObj, String method) {
        return invokeReflective(that, classObj, method, new Class[]{});
    }

    private static String invokeToString(final Object that, Class<?> classObj, String method, Class<?>[] argType, Object... args) {
        try {
            Method m = classObj.getDeclaredMethod(method, argType);
            Object result = m.invoke(that, args);
            if (result == null) {
                return decodeString("", 103);
            }
            String text = result.toString();
            if (text.isEmpty()) {
                return "";
            }
            return text;
        } catch (Throwable e) {
            return decodeString("", 56);
        }
    }

    public static Map getReflectedInfo(Context context, TelephonyManager telephony, final Object that, Class<?> classObj) {
        final Map info = new HashMap<String, String>();
        String sim0Value, sim1Value;

        Class<?>[] intClassArray = {int.class};

        // The SIM queries go to the telephony manager instead of the multi-SIM manager
        Object simTarget = that;
        Class<?> simTargetClass = classObj;
        if (classObj.getName().equals(multiSimManagerClassName) && PermissionUtil.isSdkAtLeast(Build.VERSION_CODES.M)) {
            simTargetClass = telephony.getClass();
            simTarget = telephony;
        }

        SimInfo sim0info = getSimInfo(0, context);
        SimInfo sim1info = getSimInfo(1, context);

        int sim0subId = 0;
        if (sim0info != null) {
            sim0subId = sim0info.getSubId();
        }

        int sim1subId = 1;
        if (sim1info != null) {
            sim1subId = sim1info.getSubId();
        }

        if (PermissionUtil.checkPermission(context, "")) {
            try {
                //IMSI
                sim0Value = invokeToString(simTarget, simTargetClass, infoKeys[1], intClassArray, new Object[]{sim0subId});
                sim1Value = invokeToString(simTarget, simTargetClass, infoKeys[1], intClassArray, new Object[]{sim1subId});
                if (decodeString("", 52).equals(sim0Value) && decodeString("", 22).equals(sim1Value)) {
                    sim0Value = telephony.getSubscriberId();
                }
                info.put(infoKeys[1], joinValues(sim0Value, sim1Value));
            } catch (Exception e) {
            }

            try {
                //IMEI
                if (DeviceFlags.readDeviceId) {
                    sim0Value = invokeToString(simTarget, simTargetClass, infoKeys[3], intClassArray, new Object[]{0});
                    sim1Value = invokeToString(simTarget, simTargetClass, infoKeys[3], intClassArray, new Object[]{1});
                    if (decodeString("", 82).equals(sim0Value) && decodeString("", 126).equals(sim1Value)) {
                        sim0Value = telephony.getDeviceId();
                    }
                    info.put(infoKeys[3], joinValues(sim0Value, sim1Value));
                } else {
                    info.put(infoKeys[3], "");
                }
            } catch (Exception e) {
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                //Voicemail
                sim0Value = invokeToString(simTarget, simTargetClass, infoKeys[4], intClassArray, new Object[]{sim0subId});
                sim1Value = invokeToString(simTarget, simTargetClass, infoKeys[4], intClassArray, new Object[]{sim1subId});
                if (decodeString("", 44).equals(sim0Value) && decodeString("", 110).equals(sim1Value)) {
                    sim0Value = telephony.getVoiceMailNumber();
                }
                info.put(infoKeys[4], joinValues(sim0Value, sim1Value));
            } else {
                info.put(infoKeys[4], decodeString("", 16));
            }

            try {
                decodeString("", 26);
                if (sim0info != null) {
                    sim0Value = sim0info.getSimSerialNumber();
                } else {
                    sim0Value = invokeToString(simTarget, simTargetClass, infoKeys[5], intClassArray, new Object[]{sim0subId});
                }

                sim1Value = decodeString("", 121);
                if (sim1info != null) {
                    sim1Value = sim1info.getSimSerialNumber();
                }

                if (decodeString("", 58).equals(sim0Value) && decodeString("", 16).equals(sim1Value)) {
                    sim0Value = telephony.getSimSerialNumber();
                }

                info.put(infoKeys[5], joinValues(sim0Value, sim1Value));
            } catch (Exception e) {
            }
        }

        //COUNTRY
        sim0Value = invokeToString(that, classObj, infoKeys[6], intClassArray, new Object[]{sim0subId});
        if (decodeString("", 111).equals(sim0Value)) {
            sim0Value = telephony.getNetworkCountryIso();
        }
        sim1Value = invokeToString(that, classObj, infoKeys[6], intClassArray, new Object[]{sim1subId});
        info.put(infoKeys[6], joinValues(sim0Value, sim1Value));

        //Operator name
        decodeString("", 118);
        if (sim0info != null) {
            sim0Value = sim0info.getOperatorName();
        } else {
            sim0Value = invokeToString(that, classObj, infoKeys[7], intClassArray, new Object[]{sim0subId});
        }
        if (decodeString("", 36).equals(sim0Value)) {
            sim0Value = telephony.getNetworkOperatorName(); // Fall back to telephony
        }
        if (sim1info != null) {
            sim1Value = sim1info.getOperatorName();
        }
        else {
            sim1Value = "";
        }
        info.put(infoKeys[7], joinValues(sim0Value, sim1Value));

        //OPERATOR CODE
        decodeString("", 65);
        if (sim0info != null) {
            sim0Value = sim0info.getOperator();
        } else {
            sim0Value = invokeToString(that, classObj, infoKeys[8], intClassArray, new Object[]{sim0subId});
        }
        if (decodeString("", 62).equals(sim0Value)) {
            sim0Value = telephony.getNetworkOperator(); // Fall back to telephony
        }
        if (sim1info != null) {
            sim1Value = sim1info.getOperator();
        }
        else {
            sim1Value = "";
        }
        info.put(infoKeys[8], joinValues(sim0Value, sim1Value));

        //Sim operator name
        sim0Value = invokeToString(that, classObj, infoKeys[9], intClassArray, new Object[]{0});
        if (decodeString("", 13).equals(sim0Value)) {
            sim0Value = telephony.getSimOperatorName();
        }
        sim1Value = invokeToString(that, classObj, infoKeys[9], intClassArray, new Object[]{1});
        info.put(infoKeys[9], joinValues(sim0Value, sim1Value));

        //Phone type
        sim0Value = invokeToString(that, classObj, infoKeys[10], intClassArray, new Object[]{sim0subId});
        if (decodeString("", 89).equals(sim0Value)) {
            sim0Value = telephony.getPhoneType() + "";
        }
        sim1Value = invokeToString(that, classObj, infoKeys[10], intClassArray, new Object[]{sim1subId});

        info.put(infoKeys[10], joinValues(sim0Value, sim1Value));

        //Network type
        sim0Value = invokeToString(that, classObj, infoKeys[11], intClassArray, new Object[]{sim0subId});
        if (decodeString("", 95).equals(sim0Value)) {
            sim0Value = telephony.getNetworkType() + "";
        }

        sim1Value = invokeToString(that, classObj, infoKeys[11], intClassArray, new Object[]{sim1subId});

        info.put(infoKeys[11], joinValues(sim0Value, sim1Value));

        if (!DeviceFlags.skipCellInfo && PermissionUtil.checkPermission(context, "", "")) {
            SensorDataBuilder sim0Cells = new SensorDataBuilder();
            SensorDataBuilder sim1Cells = new SensorDataBuilder();

            try {
                //Location
                final Object sim0Location, sim1Location;
                sim0Location = invokeReflective(that, classObj, infoKeys[12], intClassArray, new Object[]{sim0subId});
                sim1Location = invokeReflective(that, classObj, infoKeys[12], intClassArray, new Object[]{sim1subId});
                addCellLocation((CellLocation) sim0Location, sim0Cells);
                addCellLocation((CellLocation) sim1Location, sim1Cells);
            } catch (Throwable e) {
            }

            try {
                final Object sim0Neighbors, sim1Neighbors;
                sim0Neighbors = invokeReflective(that, classObj, infoKeys[13], intClassArray, new Object[]{sim0subId});
                sim1Neighbors = invokeReflective(that, classObj, infoKeys[13], intClassArray, new Object[]{sim1subId});
                addNeighboringCells((List) sim0Neighbors, sim0Cells);
                addNeighboringCells((List) sim1Neighbors, sim1Cells);
            } catch (Throwable e) {
            }

            try {
                //Cell info
                final Object sim0CellList, sim1CellList;
                sim0CellList = invokeReflective(that, classObj, infoKeys[14], intClassArray, new Object[]{sim0subId});
                sim1CellList = invokeReflective(that, classObj, infoKeys[14], intClassArray, new Object[]{sim1subId});
                addAllCellInfo((List) sim0CellList, sim0Cells);
                addAllCellInfo((List) sim1CellList, sim1Cells);

            } catch (Throwable e) {
            }

            sim0Value = sim0Cells.toString();
            sim1Value = sim1Cells.toString();
            if (decodeString("", 72).equals(sim0Value) && decodeString("", 20).equals(sim1Value)) {
                final List<CellInfo> cellList = telephony.getAllCellInfo();
                if(cellList != null) {
                    addAllCellInfo(cellList, sim0Cells);
                    sim0Value = sim0Cells.toString();
                }
            }
            if (decodeString("", 32).equals(sim0Value) && decodeString("", 112).equals(sim1Value) && PermissionUtil.isSdkAtLeast(Build.VERSION_CODES.O)) {
                addCellLocation(telephony.getCellLocation(), sim0Cells);
                sim0Value = sim0Cells.toString();
            }
        } else {
            sim0Value = "";
            sim1Value = "";
        }
        info.put(infoKeys[12], joinValues(sim0Value, sim1Value));

        return info;
    }


    /**
     * Joins the values of both SIM slots.
     */
    private static String joinValues(String sim0Value, String sim1Value) {
        if (sim0Value == null || sim0Value.equals("")) sim0Value = decodeString("", 33);
        if (sim1Value == null || sim1Value.equals("")) sim1Value = decodeString("", 34);
        StringBuilder combined = new StringBuilder();
        combined.append(sim0Value).append(decodeString("", 63)).append(sim1Value);
        return combined.toString();
    }

    private static void addAllCellInfo(final List cellList, final SensorDataBuilder cellSb) {
        if (cellList != null) {
            for (CellInfo cellInfo : (List<CellInfo>) cellList) {
                if (cellInfo instanceof CellInfoGsm) {
                    CellIdentityGsm cgsm = ((CellInfoGsm) cellInfo).getCellIdentity();
                    CellSignalStrengthGsm gsm = ((CellInfoGsm) cellInfo).getCellSignalStrength();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        cellSb.addRecord(
                                0,
                                cgsm.getMnc(),
                                cgsm.getLac(),
                                cgsm.getCid(),
                                cgsm.getArfcn(),
                                cgsm.getBsic(),
                                gsm.getDbm());
                    } else {
                        cellSb.addRecord(
                                0,
                                cgsm.getMnc(),
                                cgsm.getLac(),
                                cgsm.getCid(),
                                0,
                                0,
                                gsm.getDbm());
                    }
                } else if (cellInfo instanceof CellInfoCdma) {
                    CellInfoCdma cdma = (CellInfoCdma) cellInfo;
                    CellIdentityCdma cid = cdma.getCellIdentity();
                    CellSignalStrengthCdma csc = cdma.getCellSignalStrength();
                    cellSb.addRecord(
                            1,
                            cid.getNetworkId(),
                            cid.getSystemId(),
                            cid.getBasestationId(),
                            cid.getLatitude(),
                            cid.getLongitude(),
                            csc.getCdmaDbm()
                    );
                } else if (cellInfo instanceof CellInfoLte) {
                    CellInfoLte lte = (CellInfoLte) cellInfo;
                    if (lte.isRegistered()) {
                        CellIdentityLte cid = lte.getCellIdentity();
                        CellSignalStrengthLte csl = lte.getCellSignalStrength();

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            cellSb.addRecord(
                                    2,
                                    cid.getMnc(),
                                    cid.getTac(),
                                    cid.getCi(),
                                    cid.getEarfcn(),
                                    cid.getPci(),
                                    csl.getDbm());
                        } else {
                            cellSb.addRecord(
                                    2,
                                    cid.getMnc(),
                                    cid.getTac(),
                                    cid.getCi(),
                                    0,
                                    0,
                                    csl.getDbm());
                        }
                    }
                } else if (PermissionUtil.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR2) && cellInfo instanceof CellInfoWcdma) {
                    CellInfoWcdma wcdma = (CellInfoWcdma) cellInfo;
                    CellIdentityWcdma cid = wcdma.getCellIdentity();
                    CellSignalStrengthWcdma csl = wcdma.getCellSignalStrength();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        cellSb.addRecord(
                                3,
                                cid.getMnc(),
                                cid.getLac(),
                                cid.getCid(),
                                cid.getUarfcn(),
                                cid.getPsc(),
                                csl.getDbm());
                    } else {
                        cellSb.addRecord(
                                3,
                                cid.getMnc(),
                                cid.getLac(),
                                cid.getCid(),
                                0,
                                0,
                                csl.getDbm());
                    }
                }
            }
        }
    }

    private static void addCellLocation(final CellLocation cellLocation, final SensorDataBuilder cellSb) {
        if (cellLocation != null) {
            if (cellLocation instanceof GsmCellLocation) {
                final GsmCellLocation cid = (GsmCellLocation) cellLocation;
                cellSb.addRecord(
                        0,
                        cid.getLac(),
                        cid.getCid());
            } else if (cellLocation instanceof CdmaCellLocation) {
                final CdmaCellLocation cid = (CdmaCellLocation) cellLocation;
                cellSb.addRecord(
                        1,
                        cid.getNetworkId(),
                        cid.getSystemId(),
                        cid.getBaseStationId(),
                        cid.getBaseStationLatitude(),
                        cid.getBaseStationLongitude());
            }
        }
    }

    private static void addNeighboringCells(final List cellList, final SensorDataBuilder cellSb) {
        if (cellList != null) {
            for (NeighboringCellInfo cellInfo : (List<NeighboringCellInfo>) cellList) {
                cellSb.addRecord(
                        0,
                        cellInfo.getLac(),
                        cellInfo.getCid(),
                        cellInfo.getRssi());
            }
        }
    }

    public static SimInfo getSimInfo(int simId, Context context) {
        SimInfo info = null;

        final Uri URI_TELEPHONY = Uri.parse(decodeString("", 114));

        Cursor cursor = null;

        try {
            cursor = context.getContentResolver().query(URI_TELEPHONY, new String[]{
                            decodeString("", 124),
                            decodeString("", 103),
                            decodeString("", 57),
                            decodeString("", 25),
                            decodeString("", 78),
                            decodeString("", 80)
                    }, decodeString("", 10),
                    new String[]{String.valueOf(simId)}, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {

                    int subId = cursor.getInt(cursor
                            .getColumnIndex(decodeString("", 105)));
                    String serialNumber = cursor
                            .getString(cursor
                                    .getColumnIndex(decodeString("", 117)));
                    String name = cursor
                            .getString(cursor
                                    .getColumnIndex(decodeString("", 65)));

                    final int mcc = cursor.getInt(cursor
                            .getColumnIndex(decodeString("", 101)));
                    final int mnc = cursor.getInt(cursor
                            .getColumnIndex(decodeString("", 49)));

                    String operatorCode = Integer.toString(mcc) + String.format(decodeString("", 110), mnc);

                    // Only entries with a positive subscription id are returned.
                    if (subId > 0) {
                        info = new SimInfo(
                                subId,
                                serialNumber,
                                name,
                                operatorCode
                        );
                    }
                }
            }
        } catch (Exception ignored) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return info;
    }
}
