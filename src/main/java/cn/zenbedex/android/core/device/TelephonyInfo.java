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
            String s1 = decodeString("", 15);
            if (sim0info != null) {
                s1 = sim0info.getSimSerialNumber();
            } else {
                Class<?>[] parTyp = new Class<?>[0];
                s1 = invokeToString(telephony, telephonyClass, infoKeys[5], parTyp, new Object[]{sim0subId});
            }
            //SIM 2
            String s2 = decodeString("", 4);
            if (sim1info != null) {
                s2 = sim1info.getSimSerialNumber();
            }

            if (decodeString("", 97).equals(s1) && decodeString("", 62).equals(s2)) {
                s1 = telephony.getSimSerialNumber();
            }

            return joinValues(s1, s2);
        } catch (Throwable e) {
            return "";
        }
    }

    public static Map getFallbackInfo(Context context, TelephonyManager telephony) {
        final Map info = new HashMap<String, String>();

        SimInfo sim0info = getSimInfo(0, context);

        if (PermissionUtil.checkPermission(context, "")) {
            String s = "";
            try {
                s = telephony.getSubscriberId();
                info.put(infoKeys[1], s);
            } catch (Exception e) {
            }

            try {
                if (DeviceFlags.readDeviceId) {
                    s = telephony.getDeviceId();
                } else {
                    s = "";
                }
                info.put(infoKeys[3], s);
            } catch (Exception e) {
            }

            s = telephony.getVoiceMailNumber();
            info.put(infoKeys[4], s);

            try {
                if (sim0info != null) {
                    s = sim0info.getSimSerialNumber();
                } else {
                    s = telephony.getSimSerialNumber();
                }
                info.put(infoKeys[5], s);
            } catch (Exception e) {
            }
        }
        String s = telephony.getNetworkCountryIso();
        info.put(infoKeys[6], s);

        if (sim0info != null) {
            s = sim0info.getOperatorName();
            info.put(infoKeys[7], s);

            s = sim0info.getOperator();
            info.put(infoKeys[8], s);
        } else {
            s = telephony.getNetworkOperatorName();
            info.put(infoKeys[7], s);

            s = telephony.getNetworkOperator();
            info.put(infoKeys[8], s);
        }

        s = (telephony.getSimState() == TelephonyManager.SIM_STATE_READY) ? telephony.getSimOperatorName() : "";
        info.put(infoKeys[9], s);

        s = telephony.getPhoneType() + "";
        info.put(infoKeys[10], s);

        s = telephony.getNetworkType() + "";
        info.put(infoKeys[11], s);

        if (!DeviceFlags.skipCellInfo && PermissionUtil.checkPermission(context, "", "")) {
            SensorDataBuilder cellSb = new SensorDataBuilder();
            try {
                if (PermissionUtil.isSdkAtLeast(17)) {
                    addCellLocation(telephony.getCellLocation(), cellSb);
                } else {
                    final List<CellInfo> cellList = telephony.getAllCellInfo();
                    if(cellList != null) {
                        addAllCellInfo(cellList, cellSb);
                    }
                }
            } catch (Throwable e) {
            }
            s = cellSb.toString();
        } else {
            s = "";
        }
        info.put(infoKeys[12], s);
        return info;
    }

    public static Map getPhoneInfo(Context context, TelephonyManager telephony) {
        Map m = new HashMap<String, String>();
        boolean infoRetrieved = false;
        try {
            Class<?> telephonyClass1 = Class.forName(multiSimManagerClassName);
            Constructor<?> ctor = telephonyClass1.getConstructor(new Class[]{Context.class});
            Object instance = ctor.newInstance(context);
            m = getReflectedInfo(context, telephony, instance, telephonyClass1);
            if (m.size() > 0)
                infoRetrieved = true;
        } catch (Exception ignored) {
        }
        if (!infoRetrieved && PermissionUtil.isSdkAtLeast(Build.VERSION_CODES.M)) {
            if (telephony.getPhoneCount() == 2) {
                m = getReflectedInfo(context, telephony, telephony, telephony.getClass());
                if (m.size() > 0)
                    infoRetrieved = true;
            }
        }

        if (!infoRetrieved) {
            try {
                Class<?> telephonyClass = Class.forName(telephonyServiceClassName);
                Object serviceManagerObject = context.getSystemService(decodeString("", 49));
                if (serviceManagerObject == null)
                    serviceManagerObject = invokeNoArg(null, telephonyClass, decodeString("", 115));
                m = getReflectedInfo(context, telephony, serviceManagerObject, telephonyClass);
                if (m.size() > 0)
                    infoRetrieved = true;
            } catch (ClassNotFoundException ignore) {
            }
        }

        if (!infoRetrieved) {
            m = getFallbackInfo(context, telephony);
        }

        return m;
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
            String s = result.toString();
            if (s.isEmpty()) {
                return "";
            }
            return s;
        } catch (Throwable e) {
            return decodeString("", 56);
        }
    }

    public static Map getReflectedInfo(Context context, TelephonyManager telephony, final Object that, Class<?> classObj) {
        final Map info = new HashMap<String, String>();
        String r0, r1;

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
                r0 = invokeToString(simTarget, simTargetClass, infoKeys[1], intClassArray, new Object[]{sim0subId});
                r1 = invokeToString(simTarget, simTargetClass, infoKeys[1], new Class<?>[]{}, new Object[]{sim1subId});
                if (decodeString("", 52).equals(r0) && decodeString("", 22).equals(r1)) {
                    r0 = telephony.getSubscriberId();
                }
                info.put(infoKeys[1], joinValues(r0, r1));
            } catch (Exception e) {
            }

            try {
                //IMEI
                if (DeviceFlags.readDeviceId) {
                    r0 = invokeToString(simTarget, simTargetClass, infoKeys[3], intClassArray, new Object[]{0});
                    r1 = invokeToString(simTarget, simTargetClass, infoKeys[3], new Class<?>[]{}, new Object[]{1});
                    if (decodeString("", 82).equals(r0) && decodeString("", 126).equals(r1)) {
                        r0 = telephony.getDeviceId();
                    }
                    info.put(infoKeys[3], joinValues(r0, r1));
                } else {
                    info.put(infoKeys[3], "");
                }
            } catch (Exception e) {
            }

            if (Build.VERSION.SDK_INT < 27) {
                //Voicemail
                r0 = invokeToString(simTarget, simTargetClass, infoKeys[4], intClassArray, new Object[]{sim0subId});
                r1 = invokeToString(simTarget, simTargetClass, infoKeys[4], new Class<?>[]{}, new Object[]{sim1subId});
                if (decodeString("", 44).equals(r0) && decodeString("", 110).equals(r1)) {
                    r0 = telephony.getVoiceMailNumber();
                }
                info.put(infoKeys[4], joinValues(r0, r1));
            } else {
                info.put(infoKeys[4], decodeString("", 16));
            }

            try {
                decodeString("", 26);
                if (sim0info != null) {
                    r0 = sim0info.getSimSerialNumber();
                } else {
                    r0 = invokeToString(simTarget, simTargetClass, infoKeys[5], new Class<?>[]{}, new Object[]{sim0subId});
                }

                r1 = decodeString("", 121);
                if (sim1info != null) {
                    r1 = sim1info.getSimSerialNumber();
                }

                if (decodeString("", 58).equals(r0) && decodeString("", 16).equals(r1)) {
                    r0 = telephony.getSimSerialNumber();
                }

                info.put(infoKeys[5], joinValues(r0, r1));
            } catch (Exception e) {
            }
        }

        //COUNTRY
        r0 = invokeToString(that, classObj, infoKeys[6], intClassArray, new Object[]{sim0subId});
        if (decodeString("", 111).equals(r0)) {
            r0 = telephony.getNetworkCountryIso();
        }
        r1 = invokeToString(that, classObj, infoKeys[6], new Class<?>[]{}, new Object[]{sim1subId});
        info.put(infoKeys[6], joinValues(r0, r1));

        //Operator name
        decodeString("", 118);
        if (sim0info != null) {
            r0 = sim0info.getOperatorName();
        } else {
            r0 = invokeToString(that, classObj, infoKeys[7], new Class<?>[]{}, new Object[]{sim0subId});
        }
        if (decodeString("", 36).equals(r0)) {
            r0 = telephony.getNetworkOperatorName(); // Fall back to telephony
        }
        if (sim1info != null) {
            r1 = sim1info.getOperatorName();
        }
        else {
            r1 = "";
        }
        info.put(infoKeys[7], joinValues(r0, r1));

        //OPERATOR CODE
        decodeString("", 65);
        if (sim0info != null) {
            r0 = sim0info.getOperator();
        } else {
            r0 = invokeToString(that, classObj, infoKeys[8], new Class<?>[]{}, new Object[]{sim0subId});
        }
        if (decodeString("", 62).equals(r0)) {
            r0 = telephony.getNetworkOperator(); // Fall back to telephony
        }
        if (sim1info != null) {
            r1 = sim1info.getOperator();
        }
        else {
            r1 = "";
        }
        info.put(infoKeys[8], joinValues(r0, r1));

        //Sim operator name
        r0 = invokeToString(that, classObj, infoKeys[9], new Class<?>[]{}, new Object[]{0});
        if (decodeString("", 13).equals(r0)) {
            r0 = telephony.getSimOperatorName();
        }
        r1 = invokeToString(that, classObj, infoKeys[9], new Class<?>[]{}, new Object[]{1});
        info.put(infoKeys[9], joinValues(r0, r1));

        //Phone type
        r0 = invokeToString(that, classObj, infoKeys[10], new Class<?>[]{}, new Object[]{sim0subId});
        if (decodeString("", 89).equals(r0)) {
            r0 = telephony.getPhoneType() + "";
        }
        r1 = invokeToString(that, classObj, infoKeys[10], new Class<?>[]{}, new Object[]{sim1subId});

        info.put(infoKeys[10], joinValues(r0, r1));

        //Network type
        r0 = invokeToString(that, classObj, infoKeys[11], new Class<?>[]{}, new Object[]{sim0subId});
        if (decodeString("", 95).equals(r0)) {
            r0 = telephony.getNetworkType() + "";
        }

        r1 = invokeToString(that, classObj, infoKeys[11], new Class<?>[]{}, new Object[]{sim1subId});

        info.put(infoKeys[11], joinValues(r0, r1));

        if (!DeviceFlags.skipCellInfo && PermissionUtil.checkPermission(context, "", "")) {
            SensorDataBuilder sim0Cells = new SensorDataBuilder();
            SensorDataBuilder sim1Cells = new SensorDataBuilder();

            try {
                //Location
                final Object subject1, subject2;
                subject1 = invokeReflective(that, classObj, infoKeys[12], intClassArray, new Object[]{sim0subId});
                subject2 = invokeReflective(that, classObj, infoKeys[12], intClassArray, new Object[]{sim1subId});
                addCellLocation((CellLocation) subject1, sim0Cells);
                addCellLocation((CellLocation) subject2, sim1Cells);
            } catch (Throwable e) {
            }

            try {
                final Object nCells1, nCells2;
                nCells1 = invokeReflective(that, classObj, infoKeys[13], intClassArray, new Object[]{sim0subId});
                nCells2 = invokeReflective(that, classObj, infoKeys[13], intClassArray, new Object[]{sim1subId});
                addNeighboringCells((List) nCells1, sim0Cells);
                addNeighboringCells((List) nCells2, sim1Cells);
            } catch (Throwable e) {
            }

            try {
                //Cell info
                final Object cellList1, cellList2;
                cellList1 = invokeReflective(that, classObj, infoKeys[14], intClassArray, new Object[]{sim0subId});
                cellList2 = invokeReflective(that, classObj, infoKeys[14], intClassArray, new Object[]{sim1subId});
                addAllCellInfo((List) cellList1, sim0Cells);
                addAllCellInfo((List) cellList2, sim1Cells);

            } catch (Throwable e) {
            }

            r0 = sim0Cells.toString();
            r1 = sim1Cells.toString();
            if (decodeString("", 72).equals(r0) && decodeString("", 20).equals(r1)) {
                final List<CellInfo> cellList3 = telephony.getAllCellInfo();
                if(cellList3 != null) {
                    addAllCellInfo(cellList3, sim0Cells);
                    r0 = sim0Cells.toString();
                }
            }
            if (decodeString("", 32).equals(r0) && decodeString("", 112).equals(r1) && PermissionUtil.isSdkAtLeast(26)) {
                addCellLocation(telephony.getCellLocation(), sim0Cells);
                r0 = sim0Cells.toString();
            }
        } else {
            r0 = "";
            r1 = "";
        }
        info.put(infoKeys[12], joinValues(r0, r1));

        return info;
    }


    /**
     * Joins the values of both SIM slots.
     */
    private static String joinValues(String data0, String data1) {
        if (data0 == null || data0.equals("")) data0 = decodeString("", 33);
        if (data1 == null || data1.equals("")) data1 = decodeString("", 34);
        StringBuilder combined = new StringBuilder();
        combined.append(data0).append(decodeString("", 63)).append(data1);
        return combined.toString();
    }

    private static void addAllCellInfo(final List cellList, final SensorDataBuilder cellSb) {
        if (cellList != null) {
            for (CellInfo ci : (List<CellInfo>) cellList) {
                if (ci instanceof CellInfoGsm) {
                    CellIdentityGsm cgsm = ((CellInfoGsm) ci).getCellIdentity();
                    CellSignalStrengthGsm gsm = ((CellInfoGsm) ci).getCellSignalStrength();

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
                } else if (ci instanceof CellInfoCdma) {
                    CellInfoCdma cdma = (CellInfoCdma) ci;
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
                } else if (ci instanceof CellInfoLte) {
                    CellInfoLte sc = (CellInfoLte) ci;
                    if (sc.isRegistered()) {
                        CellIdentityLte cid = sc.getCellIdentity();
                        CellSignalStrengthLte csl = sc.getCellSignalStrength();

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
                } else if (PermissionUtil.isSdkAtLeast(18) && ci instanceof CellInfoWcdma) {
                    CellInfoWcdma sc = (CellInfoWcdma) ci;
                    CellIdentityWcdma cid = sc.getCellIdentity();
                    CellSignalStrengthWcdma csl = sc.getCellSignalStrength();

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
            for (NeighboringCellInfo ci : (List<NeighboringCellInfo>) cellList) {
                cellSb.addRecord(
                        0,
                        ci.getLac(),
                        ci.getCid(),
                        ci.getRssi());
            }
        }
    }

    public static SimInfo getSimInfo(int simId, Context context) {
        SimInfo info = null;

        final Uri URI_TELEPHONY = Uri.parse(decodeString("", 114));

        Cursor c = null;

        try {
            c = context.getContentResolver().query(URI_TELEPHONY, new String[]{
                            decodeString("", 124),
                            decodeString("", 103),
                            decodeString("", 57),
                            decodeString("", 25),
                            decodeString("", 78),
                            decodeString("", 80)
                    }, decodeString("", 10),
                    new String[]{String.valueOf(simId)}, null);

            if (c != null) {
                if (c.moveToFirst()) {

                    int subId = c.getInt(c
                            .getColumnIndex(decodeString("", 105)));
                    String serialNumber = c
                            .getString(c
                                    .getColumnIndex(decodeString("", 117)));
                    String name = c
                            .getString(c
                                    .getColumnIndex(decodeString("", 65)));

                    final int mcc = c.getInt(c
                            .getColumnIndex(decodeString("", 101)));
                    final int mnc = c.getInt(c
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
            if (c != null) {
                c.close();
            }
        }

        return info;
    }
}
