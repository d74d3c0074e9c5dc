/*
 * Builds ad requests that register the emulator and every id in testDeviceIds as test devices, so
 * those devices are served test ads rather than live ones.
 */
package ab.galtarex.ads;

import com.google.android.gms.ads.AdRequest;

public class AdRequestFactory {
  public static final String[] testDeviceIds = new String[]{
      AdRequest.DEVICE_ID_EMULATOR,
      "1C5F7A39D7EC2069FFFE2486E95C722B",
      "6D1642B88155430EDE4B4863011A2673",
      "8250446611D279C8A80A0A12DE09BD8A",
  };

  public static AdRequest buildAdRequest() {
    AdRequest.Builder builder = new AdRequest.Builder();
    // A fresh builder is filled on each call, so a request reflects the array's contents at the
    // time it is built.
    for (String deviceId : testDeviceIds) {
      builder.addTestDevice(deviceId);
    }

    return builder.build();
  }
}
