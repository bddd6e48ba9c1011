/*
 * Checks that each session message type survives a write with ValueWriter and a read with
 * ValueReader, compared with equals. It also checks that bytes with an unknown beam id, or with a
 * required field written as null, fail with IOException instead of giving a value.
 */
package com.calnolio.http_actor._internal._session;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.calnolio.base.crypto.Password;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.http_actor.CreateSessionResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.Test;

class BeamingTest {
	/**
	 * Writes the value, with its kind byte and beam id, into an in-memory array.
	 */
	private static byte[] beam(Beamable message) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ValueWriter(bytes).writeBeamable(message);
		return bytes.toByteArray();
	}

	private static Beamable read(byte[] bytes) throws IOException {
		// Reading as Beamable accepts whatever registered type the beam id names.
		return new ValueReader(new ByteArrayInputStream(bytes)).readBeamable(Beamable.class);
	}

	@Test
	void sessionMessagesAreReadBackAsWritten() throws IOException {
		for (Beamable message : List.of(
				new CreateSessionRequestImpl("alice", Password.of("secret"), "model", false),
				new CreateSessionRequestImpl("alice", Password.of("secret"), null, true),
				CreateSessionResponse.sessionCreated("session-1"),
				CreateSessionResponse.failed("refused"),
				CreateSessionResponse.sessionAlreadyExists(),
				new KillSessionRequest("session-1"),
				new KillSessionResponse(true))) {
			assertEquals(message, read(beam(message)));
		}
	}

	@Test
	void unreadableBytesFail() throws IOException {
		byte[] unknown = beam(new KillSessionResponse(false));
		unknown[8] = 0; // the low byte of the beam id, which follows the kind byte: 779/4096 names no class
		assertThrows(IOException.class, () -> read(unknown));

		// The null user name can be written, but reading it back fails.
		byte[] withoutUser = beam(new CreateSessionRequestImpl(null, Password.of("secret"), null, false));
		assertThrows(IOException.class, () -> read(withoutUser));
	}
}
