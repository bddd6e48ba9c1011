/**
 * Actor stages remoted over HTTP streaming connection.
 */
module com.calnolio.http_actor {
	requires annotations;
	requires com.calnolio.base;
	requires com.calnolio.http;
	requires com.calnolio.actor_stage;

	exports com.calnolio.http_actor;

	// Both agents are offered through the service loader, so the beamable types of the public
	// package and of the internal session package can be resolved.
	provides com.calnolio.base.scotty.underthehood.ScottysAgent with
		com.calnolio.http_actor._internal._session._ScottysAgent,
		com.calnolio.http_actor._ScottysAgent;
}
