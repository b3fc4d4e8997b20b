// Stand-in for AndEngine's SequenceEntityModifier (GLES1 API): our own code, written from our callers.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.SequenceModifier;

public class SequenceEntityModifier extends SequenceModifier<IEntity> implements IEntityModifier {
	public SequenceEntityModifier(IEntityModifierListener pEntityModifierListener, IEntityModifier... pModifiers) {
		super(pEntityModifierListener, pModifiers);
	}

	public SequenceEntityModifier(IEntityModifier... pModifiers) {
		this(null, pModifiers);
	}
}
