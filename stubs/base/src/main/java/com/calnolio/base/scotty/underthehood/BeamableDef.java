// Stand-in for the maker's module com.calnolio.base (see README).
package com.calnolio.base.scotty.underthehood;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.stream.LongStream;

/**
 * The registration of a beamable class: its super class, its fields, and how it is read and written.
 */
public final class BeamableDef<T> {
	public interface Reader<T> {
		T read(BeamableObjectReader reader) throws IOException;
	}

	public interface Writer<T> {
		void write(T value, ValueWriter writer) throws IOException;
	}

	private static final Map<Long, BeamableDef<?>> DEFS = new HashMap<>();
	private static final ServiceLoader<ScottysAgent> AGENTS = ServiceLoader.load(ScottysAgent.class);

	final BeamInfo<T> info;
	final String name;
	final Set<String> fields = new HashSet<>();
	private BeamId superClass;
	Reader<T> reader;
	Writer<T> writer;

	private BeamableDef(BeamInfo<T> info, String name) {
		this.info = info;
		this.name = name;
	}

	static synchronized <T> BeamableDef<T> register(BeamInfo<T> info, String name) {
		BeamableDef<T> def = new BeamableDef<>(info, name);
		DEFS.put(info.beamId().id(), def);
		return def;
	}

	/**
	 * @return the registration of the given beam id, asked of the agent that manages it; null when no agent does
	 */
	public static synchronized BeamableDef<?> find(long beamId) {
		BeamableDef<?> def = DEFS.get(beamId);
		if (def == null) {
			for (ScottysAgent agent : AGENTS) {
				if (LongStream.of(agent.getManagedBeamIds()).anyMatch(id -> id == beamId)) {
					return agent.load(beamId);
				}
			}
		}
		return def;
	}

	BeamableDef<?> superDef() {
		return superClass == null ? null : find(superClass.id());
	}

	public BeamableDef<T> superClass(BeamId superClass) {
		this.superClass = superClass;
		return this;
	}

	public BeamableDef<T> field(int version, String fieldName, String type) {
		fields.add(fieldName);
		return this;
	}

	public BeamableDef<T> read(Reader<T> reader) {
		this.reader = reader;
		return this;
	}

	public BeamableDef<T> write(Writer<T> writer) {
		this.writer = writer;
		return this;
	}
}
