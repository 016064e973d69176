/*
 * A ParticleEmitter built by handing a reader over an emitter definition to the base constructor.
 */
package ze.core.gdx;

import com.badlogic.gdx.graphics.g2d.ParticleEmitter;

import java.io.BufferedReader;
import java.io.IOException;

public class EmitterData extends ParticleEmitter
{

    public EmitterData(BufferedReader reader) throws IOException
    {
        super(reader);
    }
}
