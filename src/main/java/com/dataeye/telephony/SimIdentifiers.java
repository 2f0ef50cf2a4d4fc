/*
 * Gathers the device ids and subscriber ids of each SIM slot it can reach, plus the SIM operator
 * code and a short locale tag. getDeviceIds and getSubscriberIds follow one pipeline. They first
 * ask each TelephonyManager that TelephonyManagerFactory builds from serviceNames. They then add
 * what four reflective, chipset-specific readers return for the same kind of id. Only values
 * passing isValidNumber are kept, and duplicates are dropped by using them as HashMap keys. Each
 * reader takes infoType 0 for device ids or 1 for subscriber ids, and returns null when its
 * platform API is absent or throws, or a list of zero to two ids otherwise.
 */
package com.dataeye.telephony;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SimIdentifiers {
    /**
     * Accepts an id of 11 to 19 characters that is not one character repeated. For example
     * "123456789012345" (15 chars) passes, "000000000000000" fails as all-same, and a 10-character
     * value fails on length. Length is measured on the string as given, while the repeat test uses
     * its trimmed form, so callers trim first.
     */
    private static boolean isValidNumber(String simNumber) {
        return !(simNumber == null) && simNumber.length() > 10
                && simNumber.length() < 20 && (!allCharsSame(simNumber.trim()));
    }

    /**
     * Services probed in this order; the first is the platform default, and "SpreadDoubleSim" is
     * not itself a service name but is turned into one by TelephonyManagerFactory.
     */
    private static String[] serviceNames = new String[]{
            Context.TELEPHONY_SERVICE, "phone1",
            "phone2", "SpreadDoubleSim"};

    /**
     * Returns the distinct subscriber ids from all sources, or an empty list when none pass, in
     * HashMap iteration order rather than slot order. A SecurityException from a manager is logged
     * and that source skipped, so a missing permission yields fewer ids, not an error.
     */
    public static List getSubscriberIds(Context context) {
        Map ids = new HashMap();
        List subscriberIds = new ArrayList();
        List tempIds = new ArrayList();
        for (String name : serviceNames) {
            TelephonyManager telephonyManager = TelephonyManagerFactory
                    .getManager(context, name);
            if (telephonyManager != null) {
                String subscriberId = null;
                try {
                    subscriberId = telephonyManager.getSubscriberId();
                } catch (SecurityException e) {
                    DebugLog.log("getSubscriberIds : " + e.getMessage());
                }
                // The check runs on the trimmed id but the untrimmed value is stored, so a padded
                // id and the trimmed copy a reflective reader returns become separate map keys.
                if (subscriberId != null && isValidNumber(subscriberId.trim())) {
                    tempIds.add(subscriberId);
                }
            }
        }
        // Each reflective reader is asked for subscriber ids (infoType 1); null means that chipset
        // API is absent or threw, an empty list means no valid id, and both add nothing.
        List qualcommDoubleSimNumber = getQualcommSimNumbers(
                context, 1);
        if (qualcommDoubleSimNumber != null && qualcommDoubleSimNumber.size() > 0) {
            tempIds.addAll(qualcommDoubleSimNumber);
        }
        List mtkDoubleSimNumber = getMtkSimNumbers(context, 1);
        if (mtkDoubleSimNumber != null && mtkDoubleSimNumber.size() > 0) {
            tempIds.addAll(mtkDoubleSimNumber);
        }
        List mtkSecondDoubleSimNumber = getMtkSecondSimNumbers(context, 1);
        if (mtkSecondDoubleSimNumber != null && mtkSecondDoubleSimNumber.size() > 0) {
            tempIds.addAll(mtkSecondDoubleSimNumber);
        }
        List androidLDoubleSimNumber = getAndroidLSimNumbers(context, 1);
        if (androidLDoubleSimNumber != null && androidLDoubleSimNumber.size() > 0) {
            tempIds.addAll(androidLDoubleSimNumber);
        }
        // Values are checked again because the reader lists are merged as they come; using each id
        // as a key with an empty value keeps one copy, so an id from the default manager and from
        // slot 0 of a reader appears once.
        for (Iterator iterator = tempIds.iterator(); iterator.hasNext(); ) {
            String tempId = (String) iterator.next();
            if (!(tempId == null || !isValidNumber(tempId.trim()))) {
                ids.put(tempId, "");
            }
        }
        for (Iterator iterator = ids.keySet().iterator(); iterator.hasNext(); ) {
            String id = (String) iterator.next();
            subscriberIds.add(id);
        }
        return subscriberIds;
    }

    /**
     * Same pipeline as getSubscriberIds, asking every source for device ids (infoType 0); the
     * result is distinct, checked by isValidNumber and in HashMap order.
     */
    public static List getDeviceIds(Context context) {
        Map ids = new HashMap();
        List deviceIds = new ArrayList();
        List tempIds = new ArrayList();
        for (String name : serviceNames) {
            TelephonyManager telephonyManager = TelephonyManagerFactory
                    .getManager(context, name);
            if (telephonyManager != null) {
                String deviceId = null;
                try {
                    deviceId = telephonyManager.getDeviceId();
                } catch (SecurityException e) {
                    DebugLog.log("getDeviceIds : " + e.getMessage());
                }
                if (deviceId != null && isValidNumber(deviceId.trim())) {
                    tempIds.add(deviceId);
                }
            }
        }
        List qualcommDoubleSimNumber = getQualcommSimNumbers(
                context, 0);
        if (qualcommDoubleSimNumber != null && qualcommDoubleSimNumber.size() > 0) {
            tempIds.addAll(qualcommDoubleSimNumber);
        }
        List mtkDoubleSimNumber = getMtkSimNumbers(context, 0);
        if (mtkDoubleSimNumber != null && mtkDoubleSimNumber.size() > 0) {
            tempIds.addAll(mtkDoubleSimNumber);
        }
        List mtkSecondDoubleSimNumber = getMtkSecondSimNumbers(context, 0);
        if (mtkSecondDoubleSimNumber != null && mtkSecondDoubleSimNumber.size() > 0) {
            tempIds.addAll(mtkSecondDoubleSimNumber);
        }
        List androidLDoubleSimNumber = getAndroidLSimNumbers(context, 0);
        if (androidLDoubleSimNumber != null && androidLDoubleSimNumber.size() > 0) {
            tempIds.addAll(androidLDoubleSimNumber);
        }
        for (Iterator iterator = tempIds.iterator(); iterator.hasNext(); ) {
            String tempId = (String) iterator.next();
            if (tempId != null && isValidNumber(tempId.trim())) {
                ids.put(tempId, "");
            }
        }
        for (Iterator iterator = ids.keySet().iterator(); iterator.hasNext(); ) {
            String id = (String) iterator.next();
            deviceIds.add(id);
        }
        return deviceIds;
    }

    /**
     * Chinese and Portuguese keep their region ("zh-cn", "zh-tw", "pt-br", "pt-pt"), English gives
     * just "en", and every other case returns the lowercase country code alone. So fr_FR gives
     * "fr", de_AT gives "at", zh_HK matches no branch and falls through to "hk", and a locale such
     * as de with no country gives an empty string.
     */
    public static String getLocaleTag(Context context) {
        Resources rs = context.getResources();
        Configuration config = rs.getConfiguration();
        Locale locale = config.locale;
        String country = locale.getCountry().toLowerCase();
        String language = locale.getLanguage().toLowerCase();
        if ("zh".equals(language)) {
            if ("cn".equals(country)) {
                return "zh-cn";
            } else if ("tw".equals(country)) {
                return "zh-tw";
            }
        } else if ("pt".equals(language)) {
            if ("br".equals(country)) {
                return "pt-br";
            } else if ("pt".equals(country)) {
                return "pt-pt";
            }
        } else if ("en".equals(language)) {
            return language;
        }
        return country;
    }

    /**
     * Returns an empty string, not null, when there is no context or no TelephonyManager service.
     */
    public static String getSimOperator(Context context) {
        TelephonyManager telephonyManager = getDefaultTelephonyManager(context);
        if (telephonyManager == null) {
            return "";
        } else {
            return telephonyManager.getSimOperator();
        }
    }

    /**
     * Null for a null context or when the telephony service is not a TelephonyManager; the
     * reflective readers turn that null into their own null result.
     */
    private static TelephonyManager getDefaultTelephonyManager(Context context) {
        if (context == null) {
            return null;
        }
        Object object = context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (!(object instanceof TelephonyManager)) {
            return null;
        }
        return (TelephonyManager) object;
    }

    /**
     * Reads per-slot ids through the hidden getDeviceId(int) or getSubscriberId(int) overloads of
     * TelephonyManager, with slot indexes from PhoneConstants.SIM_ID_1 and SIM_ID_2. Any exception
     * in the outer block, such as a missing class or method or a null id from a slot, makes the
     * whole method return null, so one failing slot also drops the other.
     */
    private static List getAndroidLSimNumbers(Context context, int infoType) {
        try {
            TelephonyManager telephonyManager = getDefaultTelephonyManager(context);
            if (telephonyManager == null) {
                return null;
            }
            Class phoneClass = Class.forName("com.android.internal.telephony.PhoneConstants");
            String slot1IMEI = "";
            String slot2IMEI = "";
            int simOneIndex = 0;
            int simTwoIndex = 1;
            try {
                Field testField1 = phoneClass.getField("SIM_ID_1");
                testField1.setAccessible(true);
                simOneIndex = (Integer) testField1.get(null);
                Field testField2 = phoneClass.getField("SIM_ID_2");
                testField2.setAccessible(true);
                simTwoIndex = (Integer) testField2.get(null);
            } catch (Exception ex) {
                simOneIndex = 0;
                simTwoIndex = 1;
            }
            if (infoType == 0) {
                Method method = TelephonyManager.class.getDeclaredMethod("getDeviceId",
                        int.class);
                String s1 = (String) method.invoke(telephonyManager, simOneIndex);
                // An empty result leaves the slot as "", which isValidNumber rejects below.
                if (!s1.isEmpty()) {
                    slot1IMEI = s1.trim();
                }
                String s2 = (String) method.invoke(telephonyManager, simTwoIndex);
                if (!s2.isEmpty()) {
                    slot2IMEI = s2.trim();
                }
            } else if (infoType == 1) {
                Method method = TelephonyManager.class.getDeclaredMethod("getSubscriberId",
                        int.class);
                String s1 = (String) method.invoke(telephonyManager, simOneIndex);
                if (!s1.isEmpty()) {
                    slot1IMEI = s1.trim();
                }
                String s2 = (String) method.invoke(telephonyManager, simTwoIndex);
                if (!s2.isEmpty()) {
                    slot2IMEI = s2.trim();
                }
            }
            // An infoType other than 0 or 1 skips both branches, so both slots stay empty and an
            // empty list is returned.
            List simNumbers = new ArrayList();
            if (isValidNumber(slot1IMEI)) {
                simNumbers.add(slot1IMEI);
            }
            if (isValidNumber(slot2IMEI)) {
                simNumbers.add(slot2IMEI);
            }
            return simNumbers;
        } catch (Exception e) {
            DebugLog.log("getAndroidLDoubleSimNumber : " + e.getMessage());
            return null;
        }
    }

    /**
     * MediaTek variant: calls the hidden getDeviceIdGemini(int) or getSubscriberIdGemini(int) with
     * slot indexes from Phone.GEMINI_SIM_1 and GEMINI_SIM_2, else 0 and 1. An absent method or a
     * slot returning null (which fails at trim) is logged and yields null.
     */
    private static List getMtkSimNumbers(Context context, int infoType) {
        try {
            TelephonyManager telephonyManager = getDefaultTelephonyManager(context);
            if (telephonyManager == null) {
                return null;
            }
            Class phoneClass = Class.forName("com.android.internal.telephony.Phone");
            String slot1IMEI = "";
            String slot2IMEI = "";
            int simOneIndex = 0;
            int simTwoIndex = 1;
            try {
                Field testField1 = phoneClass.getField("GEMINI_SIM_1");
                testField1.setAccessible(true);
                simOneIndex = (Integer) testField1.get(null);
                Field testField2 = phoneClass.getField("GEMINI_SIM_2");
                testField2.setAccessible(true);
                simTwoIndex = (Integer) testField2.get(null);
            } catch (Exception ex) {
                simOneIndex = 0;
                simTwoIndex = 1;
            }

            // For any other infoType the name stays empty, the lookup below throws, and the result
            // is null rather than an empty list.
            String methodName = "";
            if (infoType == 0) {
                methodName = "getDeviceIdGemini";
            } else if (infoType == 1) {
                methodName = "getSubscriberIdGemini";
            }
            Method method = TelephonyManager.class.getDeclaredMethod(methodName,
                    int.class);
            String s1 = (String) method.invoke(telephonyManager, simOneIndex);
            slot1IMEI = s1.trim();
            String s2 = (String) method.invoke(telephonyManager, simTwoIndex);
            slot2IMEI = s2.trim();
            List simNumbers = new ArrayList();
            if (isValidNumber(slot1IMEI)) {
                simNumbers.add(slot1IMEI);
            }
            if (isValidNumber(slot2IMEI)) {
                simNumbers.add(slot2IMEI);
            }
            return simNumbers;
        } catch (Exception e) {
            DebugLog.log("getMtkDoubleSimNumber : " + e.getMessage());
            return null;
        }
    }

    /**
     * Second MediaTek variant: obtains one TelephonyManager per slot from a reflective
     * getDefault(int) and reads each through the public getters; slot fallback and
     * null-on-exception work as above.
     */
    private static List getMtkSecondSimNumbers(Context context, int infoType) {
        try {
            TelephonyManager telephonyManager = getDefaultTelephonyManager(context);
            if (telephonyManager == null) {
                return null;
            }
            Class phoneClass = Class.forName("com.android.internal.telephony.Phone");
            String slot1IMEI = "";
            String slot2IMEI = "";
            int simOneIndex = 0;
            int simTwoIndex = 1;
            try {
                Field testField1 = phoneClass.getField("GEMINI_SIM_1");
                testField1.setAccessible(true);
                simOneIndex = (Integer) testField1.get(null);
                Field testField2 = phoneClass.getField("GEMINI_SIM_2");
                testField2.setAccessible(true);
                simTwoIndex = (Integer) testField2.get(null);
            } catch (Exception ex) {
                simOneIndex = 0;
                simTwoIndex = 1;
            }
            Method method = TelephonyManager.class.getMethod("getDefault",
                    int.class);
            // The default manager is passed as receiver; a null manager for either slot throws at
            // the getter and the method returns null.
            TelephonyManager tm1 = (TelephonyManager) method.invoke(telephonyManager, simOneIndex);
            TelephonyManager tm2 = (TelephonyManager) method.invoke(telephonyManager, simTwoIndex);
            if (infoType == 0) {
                slot1IMEI = tm1.getDeviceId().trim();
                slot2IMEI = tm2.getDeviceId().trim();
            } else if (infoType == 1) {
                slot1IMEI = tm1.getSubscriberId().trim();
                slot2IMEI = tm2.getSubscriberId().trim();
            }
            List simNumbers = new ArrayList();
            if (isValidNumber(slot1IMEI)) {
                simNumbers.add(slot1IMEI);
            }
            if (isValidNumber(slot2IMEI)) {
                simNumbers.add(slot2IMEI);
            }
            return simNumbers;
        } catch (Exception e) {
            DebugLog.log("getMtkSecondDoubleSimNumber : " + e.getMessage());
            return null;
        }
    }

    /**
     * Qualcomm variant and the only public reader: needs the MSimTelephonyManager class and the
     * "phone_msim" service, and calls getDeviceId(int) or getSubscriberId(int) on that service for
     * fixed slots 0 and 1. A missing class or service, a null context or a throwing call all give
     * null.
     */
    public static List getQualcommSimNumbers(Context context, int infoType) {
        try {
            Class phoneClass = Class.forName("android.telephony.MSimTelephonyManager");
            Object msm = context
                    .getSystemService("phone_msim");
            if (msm == null) {
                return null;
            }
            String slot1IMEI = "";
            String slot2IMEI = "";
            if (infoType == 0) {
                Method method = phoneClass.getMethod("getDeviceId",
                        int.class);

                int simOneIndex = 0;
                int simTwoIndex = 1;
                String s1 = (String) method.invoke(msm, simOneIndex);
                slot1IMEI = s1.trim();
                String s2 = (String) method.invoke(msm, simTwoIndex);
                slot2IMEI = s2.trim();
            } else if (infoType == 1) {
                Method method = phoneClass.getMethod("getSubscriberId",
                        int.class);
                int simOneIndex = 0;
                int simTwoIndex = 1;
                String s1 = (String) method.invoke(msm, simOneIndex);
                slot1IMEI = s1.trim();
                String s2 = (String) method.invoke(msm, simTwoIndex);
                slot2IMEI = s2.trim();
            }
            List simNumbers = new ArrayList();
            if (isValidNumber(slot1IMEI)) {
                simNumbers.add(slot1IMEI);
            }
            if (isValidNumber(slot2IMEI)) {
                simNumbers.add(slot2IMEI);
            }
            return simNumbers;
        } catch (Exception e) {
            DebugLog.log("getQualcommDoubleSimNumber : "
                    + e.getMessage());
        }
        return null;
    }

    /**
     * True when every character equals the first. An empty string also gives true since the loop
     * never runs, so an id made only of spaces fails isValidNumber; null gives false.
     */
    private static Boolean allCharsSame(String test) {
        char ch;
        if (test != null && test.length() > 0) {
            ch = test.charAt(0);
        } else {
            ch = '0';
        }
        if (test == null) {
            return false;
        }
        for (int i = 0; i < test.length(); i++) {
            if (ch != test.charAt(i)) {
                return false;
            }
        }
        return true;
    }
}
