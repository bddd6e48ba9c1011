// Stand-in for the maker's module com.calnolio.actor_stage (see README).
module com.calnolio.actor_stage {
	requires transitive com.calnolio.base;

	exports com.calnolio.actor_stage;
	exports com.calnolio.actor_stage.message;
	exports com.calnolio.actor_stage.remote;

	provides com.calnolio.base.scotty.underthehood.ScottysAgent with com.calnolio.actor_stage.message._ScottysAgent;
}
