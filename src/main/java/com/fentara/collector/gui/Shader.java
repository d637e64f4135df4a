/*
 * Builds three SpriteBatch shader programs that share one vertex shader and one fragment prologue
 * and differ only in how the sampled texel c becomes gl_FragColor. The constructor compiles all
 * three and throws on the first that fails to compile, so a Shader that exists holds only compiled
 * programs, and each getter hands out the same program every time.
 */
package com.fentara.collector.gui;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * Shaders for SpriteBatch: a translucent black drop shadow, a solid black silhouette and a grey
 * version of the sprite.
 */
public class Shader {

	/**
	 * Attribute names come from ShaderProgram's constants so that SpriteBatch's mesh attributes
	 * bind to them; position goes through u_projTrans, which SpriteBatch sets, and tint and
	 * texture coordinates pass straight on to the fragment stage.
	 */
	private static final String VERTEX = "attribute vec4 " + ShaderProgram.POSITION_ATTRIBUTE + ";\n"
			+ "attribute vec4 " + ShaderProgram.COLOR_ATTRIBUTE + ";\n"
			+ "attribute vec2 " + ShaderProgram.TEXCOORD_ATTRIBUTE + "0;\n"
			+ "uniform mat4 u_projTrans;\n"
			+ "varying vec4 v_color;\n"
			+ "varying vec2 v_texCoords;\n"
			+ "void main() {\n"
			+ "  v_color = " + ShaderProgram.COLOR_ATTRIBUTE + ";\n"
			+ "  v_color.a = v_color.a * (255.0/254.0);\n"
			+ "  v_texCoords = " + ShaderProgram.TEXCOORD_ATTRIBUTE + "0;\n"
			+ "  gl_Position = u_projTrans * " + ShaderProgram.POSITION_ATTRIBUTE + ";\n"
			+ "}\n";

	/**
	 * Opens main and samples texel c but does not close main; compile appends the body and the
	 * closing brace. The precision line is emitted only when the GLSL compiler defines GL_ES.
	 */
	private static final String FRAGMENT_HEAD = "#ifdef GL_ES\n"
			+ "precision mediump float;\n"
			+ "#endif\n"
			+ "varying vec4 v_color;\n"
			+ "varying vec2 v_texCoords;\n"
			+ "uniform sampler2D u_texture;\n"
			+ "void main() {\n"
			+ "  vec4 c = texture2D(u_texture, v_texCoords);\n";

	private final ShaderProgram shader, blackShader, bwShader;

	public Shader() {
		// The tint's colour is ignored; an opaque texel under full tint alpha gives black at alpha
		// 0.35.
		shader = compile("  gl_FragColor = vec4(0.0, 0.0, 0.0, 0.35 * c.a * v_color.a);\n");
		blackShader = compile("  gl_FragColor = vec4(0.0, 0.0, 0.0, c.a * v_color.a);\n");
		// Weighted sum of r, g and b, then multiplied by the whole tint, alpha included; a pure
		// red texel gives grey 0.299.
		bwShader = compile("  float grey = dot(c.rgb, vec3(0.299, 0.587, 0.114));\n"
				+ "  gl_FragColor = v_color * vec4(grey, grey, grey, c.a);\n");
	}

	private static ShaderProgram compile(String body) {
		ShaderProgram program = new ShaderProgram(VERTEX, FRAGMENT_HEAD + body + "}\n");
		// A failed compile throws with the GLSL log, so a broken shader shows up at construction.
		if (!program.isCompiled()) {
			throw new IllegalStateException(program.getLog());
		}
		return program;
	}

	public ShaderProgram getShader() {
		return shader;
	}

	public ShaderProgram getBlackShader() {
		return blackShader;
	}

	public ShaderProgram getBWShader() {
		return bwShader;
	}
}
