/*
 * Shows a progress bar while the game's assets load, then opens the start screen. The constructor
 * loads the bar texture at once through its own AssetManager, then starts the model load and the
 * LabyrinthLoadManager. Each frame advances that loader, draws the empty bar and a filled part
 * scaled to progress, and at full progress finishes the load and switches screens. Hiding the
 * screen disposes its batch and bar texture manager.
 */
package de.dalroro.games.labyrinth.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import de.dalroro.games.labyrinth.IWantMyCheese;
import de.dalroro.games.labyrinth.manager.LabyrinthLoadManager;
import de.dalroro.games.labyrinth.model.LabyrinthModel;

public class LabyrinthLoadingScreen implements Screen
{
	private static final String TAG = "CatsLoadingScreen";

	private IWantMyCheese game;
	private OrthographicCamera camera;
	private SpriteBatch batch;
	
	private AssetManager loadingManager;
	private Texture loadTex;
	private TextureRegion loadEmpty;

	private float lastProgress;
	
	public LabyrinthLoadingScreen(IWantMyCheese game) 
	{
		this.game = game;
		
		camera = new OrthographicCamera();
		camera.setToOrtho(false, IWantMyCheese.renderWidth, IWantMyCheese.renderHeight);
		batch = new SpriteBatch();
		
		// Asset manager for the loading bar
		loadingManager = new AssetManager();
		
		TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
		param.minFilter = Texture.TextureFilter.Linear;
		param.magFilter = Texture.TextureFilter.Linear;
		param.genMipMaps = true;
		
		// Load loading bar immediately
		loadingManager.load("images/loading.png", Texture.class, param);
		// Blocks until the bar texture is in memory, so the first frame can already draw it.
		loadingManager.finishLoading();
		
		// Create assets loaded by loadingManager
        loadTex = loadingManager.get("images/loading.png", Texture.class);
        
		// Create loading bar textures
		loadEmpty = new TextureRegion(loadTex, 0, 50, 133, 50);
		
		LabyrinthModel.getInstance().load();
		LabyrinthLoadManager.init();
	}
	
	@Override
	public void render(float delta) 
	{		
		// Once loading has finished, this screen draws nothing more.
		if (!LabyrinthLoadManager.hasLoaded())
		{
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	
			camera.update();
			batch.setProjectionMatrix(camera.combined);
					
			batch.begin();
			
			LabyrinthLoadManager.keepLoading();
			float progress = LabyrinthLoadManager.getLoadProgress();
			
			// Logs only when progress has grown by more than 0.1 since the last logged value.
			if (progress-lastProgress > 0.1f)
			{
				Gdx.app.log(TAG, "progress: "+progress);
				lastProgress = progress;
			}
			
			// Draw loading bar
			float startX = 175;
			float startY = 400;
	        
	        batch.draw(loadEmpty, startX, startY);
	        // Source and target widths are both progress times 133, so the fill is cut off, not
	        // stretched: at progress 0.5 it is 66 pixels wide.
	        batch.draw(loadTex, startX, startY, (int)(progress*133), 50, 0, 0, (int)(133*progress), 50, false, false);

	        batch.end();
	        
			// When progress is complete, finish loading and show the start screen
			if (progress == 1.0f)
			{
				// Runs only when progress equals exactly 1.0, then hands over to the start screen.
				LabyrinthLoadManager.processLoad();
				game.setScreen(new LabyrinthStartScreen(game));
			}
		}
	}

	@Override
	public void resize(int width, int height) 
	{	
	}

	@Override
	public void show()
	{
		Gdx.app.log(TAG, "show()");
	}

	@Override
	public void hide() 
	{
		Gdx.app.log(TAG, "hide()");
		// Disposing on hide frees this screen's resources as soon as the game switches away.
		dispose();
	}

	@Override
	public void pause() 
	{
		Gdx.app.log(TAG, "pause()");
	}

	@Override
	public void resume() 
	{
		Gdx.app.log(TAG, "resume()");
	}

	@Override
	public void dispose() 
	{		
		Gdx.app.log(TAG, "dispose()");
		batch.dispose();
		// Holds only the loading bar; the game's assets stay in LabyrinthLoadManager's manager.
		loadingManager.dispose();
	}

}
