// Stand-in for the maker's module com.calnolio.actor_stage (see README).
package com.calnolio.actor_stage.message;

import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.scotty.underthehood.ValueReader;

/**
 * Beams the stage messages.
 */
public final class _ScottysAgent implements ScottysAgent {
	@Override
	public long[] getManagedBeamIds() {
		return new long[] { Message.BEAM_INFO.beamId().id() };
	}

	@Override
	public BeamableDef<?> load(long beamId) {
		return ScottysAgent.register(Message.BEAM_INFO, "Message")
				.field(0, "topic", Types.nullable(Types.STRING))
				.field(0, "text", Types.STRING)
				.read(reader -> {
					ValueReader values = reader.position("topic");
					return new Message(values.readNullable(ValueReader::readString), values.readString());
				})
				.write((message, writer) -> writer.writeString(message.topic()).writeString(message.text()));
	}
}
