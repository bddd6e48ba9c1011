// Stand-in for the maker's module com.calnolio.base (see README).
module com.calnolio.base {
	exports com.calnolio.base.collection.list;
	exports com.calnolio.base.collection.map;
	exports com.calnolio.base.crypto;
	exports com.calnolio.base.io.bytes;
	exports com.calnolio.base.misc;
	exports com.calnolio.base.scotty;
	exports com.calnolio.base.scotty.underthehood;
	exports com.calnolio.base.superjava;

	uses com.calnolio.base.scotty.underthehood.ScottysAgent;

	provides com.calnolio.base.scotty.underthehood.ScottysAgent with com.calnolio.base.crypto._ScottysAgent;
}
