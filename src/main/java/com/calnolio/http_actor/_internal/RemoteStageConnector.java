package com.calnolio.http_actor._internal;

import com.calnolio.actor_stage.message.Message;
import com.calnolio.actor_stage.remote.StageConnector;
import com.calnolio.base.io.bytes.RByteTunnel;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.http.duplex.MessageReceiver;
import com.calnolio.http.duplex.MessageSender;
import com.calnolio.http_actor._internal._session.SessionHandler;
import com.calnolio.http_actor._internal._session.SessionHandlerMessage;

import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Listens for incoming messages over a HTTP duplex connection to forward them to the stage, and
 * listens for the stage's outgoing messages to send over the duplex connection to other side.
 * This connector instance does not need to care about any HTTP transport level features.
 *
 */
final class RemoteStageConnector implements MessageReceiver, StageConnector {
	@NotNull
	private final MessageSender sender;

	@Nullable
	private final SessionHandler sessionHandler;

	/**
	 * Null until setRemoteListener is called.
	 */
	private Consumer<Message> remoteListener;

	RemoteStageConnector(@NotNull MessageSender sender, @Nullable SessionHandler sessionHandler) {
		this.sender = sender;
		this.sessionHandler = sessionHandler;
	}

	@Override
	public void post(Message message) {
		// Messages with a topic are sent in order within that topic; messages without one carry no
		// ordering guarantee.
		String orderGroupId = message.topic();
		if (orderGroupId == null) {
			this.sender.sendMessage(message);
		} else {
			sender.sendMessageInOrder(message, orderGroupId);
		}
	}

	@Override
	public void setRemoteListener(Consumer<Message> consumer) {
		this.remoteListener = consumer;
	}

	@Override
	public void beamableReceived(@NotNull Beamable beamable) {
		// Stage messages are dropped until a remote listener is set. Session control messages go
		// to the session handler when one exists, and any other beamable is ignored.
		if (remoteListener != null && beamable instanceof Message) {
			remoteListener.accept((Message) beamable);
		} else if (sessionHandler != null && beamable instanceof SessionHandlerMessage) {
			sessionHandler.handleMessage((SessionHandlerMessage) beamable, sender);
		}
	}

	@Override
	public void byteArrayReceived(@NotNull byte[] bytes) {
		// a normal stage doesn't care about bytes
	}

	@Override
	public void tunnelOpened(@NotNull RByteTunnel value) {
		// a normal stage doesn't care about tunnels
	}
}
