/*
 * Represents the answer a remote side gives to a session create request, in one of three shapes
 * built by the static factories: a new session ID, an already existing session, or an error
 * message. The fields live in AbstractCreateSessionResponse, and this class adds the hooks to read
 * the response from a BeamableObjectReader and write it through a ValueWriter, with BEAM_INFO
 * validating every instance built either way.
 */
package com.calnolio.http_actor;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.http_actor._internal._session.AbstractCreateSessionResponse;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class CreateSessionResponse extends AbstractCreateSessionResponse {
	public static final BeamInfo<CreateSessionResponse> BEAM_INFO = BeamInfo.of(CreateSessionResponse.class, 779, 4959);

	/**
	 * Private so that only the factories build instances, and each factory sets exactly one of
	 * sessionID, errorMessage or sessionAlreadyExists.
	 */
	@EnhancedBySuperJava
	private CreateSessionResponse(String sessionID, String errorMessage, boolean sessionAlreadyExists) {
		super(sessionID, errorMessage, sessionAlreadyExists);
		BEAM_INFO.validate(this);
	}

	public static CreateSessionResponse sessionCreated(@NotNull String sessionID) {
		return new CreateSessionResponse(sessionID, null, false);
	}

	public static CreateSessionResponse sessionAlreadyExists() {
		return new CreateSessionResponse(null, null, true);
	}

	public static CreateSessionResponse failed(@NotNull String errorMessage) {
		return new CreateSessionResponse(null, errorMessage, false);
	}

	@GeneratedBySuperJava
	public BeamId beamId() {
		return BEAM_INFO.beamId();
	}

	@GeneratedBySuperJava
	protected CreateSessionResponse(BeamableObjectReader reader) throws IOException {
		super(reader);
		reader.validate(this, BEAM_INFO);
	}

	@GeneratedBySuperJava
	protected static void $write(CreateSessionResponse value, ValueWriter writer) throws IOException {
		AbstractCreateSessionResponse.$write(value, writer);
	}

	@Override
	@GeneratedBySuperJava
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else {
			// Requires the exact same runtime class before handing the field comparison to the
			// superclass.
			return o != null && this.getClass() == o.getClass() && super.equals(o);
		}
	}

	@Override
	@GeneratedBySuperJava
	public int hashCode() {
		return super.hashCode();
	}
}
