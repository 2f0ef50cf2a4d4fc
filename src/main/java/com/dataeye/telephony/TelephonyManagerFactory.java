/*
 * Returns a TelephonyManager for a system service name, or null whenever the service is absent, is
 * of another type or the lookup throws. The name "SpreadDoubleSim" is first turned into a real
 * service name through the hidden PhoneFactory.getServiceName("phone", 1), called by reflection;
 * other names are looked up directly.
 */
package com.dataeye.telephony;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

class TelephonyManagerFactory {


    /**
     * Any exception, including a null name or a missing PhoneFactory class or method, is logged
     * and gives null.
     */
    public static TelephonyManager getManager(Context context, String name) {
        TelephonyManager manager = null;
        try {
            if (name.equals("SpreadDoubleSim")) {
                Class phoneFactoryClass = Class
                        .forName("com.android.internal.telephony.PhoneFactory");
                Method method = phoneFactoryClass.getMethod("getServiceName",
                        String.class, int.class);

                // The class object is passed as receiver, which works only if getServiceName is
                // static; otherwise the call throws and the result is null.
                String SPREAD_DOUBLE_SIM_SERVICE_NAME = (String) method.invoke(
                        phoneFactoryClass, "phone", 1);
                manager = getManagerByService(context,
                        SPREAD_DOUBLE_SIM_SERVICE_NAME);
                DebugLog.log("SPREAD_DOUBLE_SIM_SERVICE_NAME : "
                        + SPREAD_DOUBLE_SIM_SERVICE_NAME);
            } else {
                manager = getManagerByService(context, name);
            }
        } catch (Exception reflectException) {
            DebugLog.log("Invoke TelephonyManagerFactory factory fail,"
                    + reflectException.getMessage());
            manager = null;
        }
        return manager;
    }

    private static TelephonyManager getManagerByService(Context context,
                                                        String serviceName) {
        if (context == null) {
            return null;
        }
        Object object = context.getSystemService(serviceName);
        if (!(object instanceof TelephonyManager)) {
            return null;
        }
        return (TelephonyManager) object;
    }
}
