// Stand-in for the maker's module com.calnolio.http (see README).
module com.calnolio.http {
	requires transitive com.calnolio.base;
	requires transitive jdk.httpserver;
	requires java.net.http;

	exports com.calnolio.http;
	exports com.calnolio.http.authentication;
	exports com.calnolio.http.client;
	exports com.calnolio.http.duplex;
	exports com.calnolio.http.websocket;
}
