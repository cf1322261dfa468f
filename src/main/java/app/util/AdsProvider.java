/*
 * Supplies fixed ad settings and analytics hooks to the AdsBasic base class. Ad unit ids, a
 * leaderboard id, a banner setting and an ad-enabled flag are constants. URL and key lookups read
 * Umeng online config parameters through MobclickAgent. The three no-argument URL getters use the
 * context given to the constructor, while the other Umeng methods use the context passed to each
 * call.
 */
package app.util;

import android.content.Context;

import com.ads.api.api.AdsBasic;
import com.umeng.analytics.MobclickAgent;

public final class AdsProvider extends AdsBasic {

	private Context context;

    public AdsProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getAdmobBId() {
        return "ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_AD_UNIT_ID";
    }

    @Override
    public final String getAdmobIId() {
        return "ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_AD_UNIT_ID";
    }

    @Override
    public final int getBannerShow() {
        return 22;
    }

    @Override
    public final String getZensabexDataDefUrl(int index){
                return null;
    }

    @Override
    public final String getInmobiBId() {
        return "";
    }

    @Override
    public final String getLevelId() {
        return "YOUR_LEADERBOARD_ID";
    }

    @Override
    public final boolean getOpenAd(){
        return true;
    }

    @Override
    public final String getUmengDataConfigUrl(){
                // Reads the online parameter named config_url; updateData asks MobclickAgent to
                // refresh these parameters.
                return MobclickAgent.getConfigParams(this.context, "config_url");
    }

    @Override
    public final String getUmengDataExitUrl(){
                return MobclickAgent.getConfigParams(this.context, "exit_url");
    }

    @Override
    public final String getUmengDataFirstUrl(){
                return MobclickAgent.getConfigParams(this.context, "first_url");
    }

    @Override
    public final String getUmengVlaue(Context context, String key){
                return MobclickAgent.getConfigParams(context, key);
    }

    @Override
    public final void sendEventMessage(Context context, String eventId, String label){
                MobclickAgent.onEvent(context, eventId, label);
    }

    @Override
    public final void updateData(Context context){
                MobclickAgent.updateOnlineConfig(context);
    }
}
