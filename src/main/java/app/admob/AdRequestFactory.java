/*
 * Builds AdMob ad requests that carry the request agent held by the injected provider and attach
 * an AdMob network-extras bundle holding one fixed query_info_type entry.
 */
package app.admob;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public final class AdRequestFactory
{
	public AdRequestFactory(adagent.AdAgentProvider agent)
	{
		this.agent = agent;
	}

	public final AdRequest.Builder buildAdRequest()
	{
		AdRequest.Builder builder = new AdRequest.Builder().setRequestAgent(agent.requestAgent);
		Bundle extras = new Bundle();
		extras.putString("query_info_type", "requester_type_5");
		return builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
	}

	public adagent.AdAgentProvider agent;
}
