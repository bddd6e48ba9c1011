// Stand-in for the maker's module com.calnolio.actor_stage (see README).
package com.calnolio.actor_stage.message;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;

/**
 * A message between stages; messages of one topic keep their order.
 */
public record Message(String topic, String text) implements Beamable {
	public static final BeamInfo<Message> BEAM_INFO = BeamInfo.of(Message.class, 2, 1);

	@Override
	public BeamId beamId() {
		return BEAM_INFO.beamId();
	}
}
