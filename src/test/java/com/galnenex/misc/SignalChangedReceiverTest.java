/*
 * Drives SignalChangedReceiver through faked Wi-Fi, no-network and mobile states and reads what it
 * sends to Unity from the Unity log tag. broadcast fires a connectivity change, idles the main
 * looper and returns the NetObj.OnSingal payloads logged since the clear. The mobile case skips
 * the broadcast and reads messages caused by a telephony signal-strength change. Payloads have the
 * form type_level, with six decimals in messages and the float's own digits from GetNetInfo.
 */
package com.galnenex.misc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.CellSignalStrength;
import android.telephony.TelephonyManager;

import com.galnenex.DefaultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.SignalStrengthBuilder;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignalChangedReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void network(int type) {
        // A negative type means no active network at all.
        NetworkInfo info = type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    private List<String> broadcast() {
        ShadowLog.clear();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        return sent();
    }

    private static List<String> sent() {
        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith("UnitySendMessage NetObj.OnSingal(")) {
                // Keeps only the text between the prefix and the closing parenthesis, for example
                // "1_1.000000".
                sent.add(item.msg.substring("UnitySendMessage NetObj.OnSingal(".length(), item.msg.length() - 1));
            }
        }
        return sent;
    }

    @Test
    public void signalChangesReachUnityOncePerLevel() {
        Robolectric.buildActivity(DefaultActivity.class).setup();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setRssi(-45);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        network(ConnectivityManager.TYPE_WIFI);

        SignalChangedReceiver receiver = SignalChangedReceiver.getInstance();
        receiver.Init("NetObj");
        assertEquals(List.of("1_1.000000"), broadcast());
        // The identical second broadcast sends nothing, since the reading has not changed.
        assertEquals(List.of(), broadcast());
        assertEquals("1_1.0", receiver.GetNetInfo());

        // With threshold 2 nothing is sent; after lowering it to 0.5 the same 1.0 reading goes out
        // again, though the signal itself did not change.
        receiver.SetThreshold(2f);
        assertEquals(List.of(), broadcast());
        receiver.SetThreshold(0.5f);
        assertEquals(List.of("1_1.000000"), broadcast());

        network(-1);
        // With no network the test expects 0_0.000000 on every broadcast, not only on the first.
        assertEquals(List.of("0_0.000000"), broadcast());
        assertEquals(List.of("0_0.000000"), broadcast());

        network(ConnectivityManager.TYPE_MOBILE);
        ShadowLog.clear();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_UMTS);
        // A GSM RSSI of -89 on UMTS is expected to give level 1.033333, sent without any
        // connectivity broadcast.
        List<CellSignalStrength> gsm = List.of(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-89).build());
        shadowOf(telephony).setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(gsm).build());
        assertEquals(List.of("2_1.033333"), sent());
        // The message rounds to six decimals, while GetNetInfo prints the float as 1.0333333.
        assertEquals("2_1.0333333", receiver.GetNetInfo());
        // An empty signal strength leaves the last level in place.
        shadowOf(telephony).setSignalStrength(SignalStrengthBuilder.newBuilder().build());
        assertEquals("2_1.0333333", receiver.GetNetInfo());
    }
}
