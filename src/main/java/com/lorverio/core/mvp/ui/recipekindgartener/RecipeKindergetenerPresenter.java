/*
 * Presenter for the recipe week screen that asks the shared ServerModel for recipe weeks and
 * pushes the result to its view. The constructor registers this object as the ServerModel
 * listener, so answers to loadRecipeWeeks come back through onResponse or onError. createRecipe
 * and editRecipe only ask the view to open the matching screen.
 */
package com.lorverio.core.mvp.ui.recipekindgartener;

import com.lorverio.core.model.recipe.Recipe;
import com.lorverio.core.model.recipe.RecipeList;
import com.lorverio.core.mvp.model.ServerModel;

import java.util.List;

public class RecipeKindergetenerPresenter implements ServerModel.LoadObjectListener, RecipeKindergartenerContract.Presenter {
    private RecipeKindergartenerContract.View view;
    List<Recipe> recipelist;
    public RecipeKindergetenerPresenter(RecipeKindergartenerContract.View view){
        this.view=view;

        ServerModel.getInstanc().setListener(this);
    }

    @Override
    public void loadRecipeWeeks() {
        ServerModel.getInstanc().getRecipeWeeks();
    }

    @Override
    public void createRecipe() {
        view.showCreateRecipe();
    }

    @Override
    public void editRecipe() {
        view.showEditRecipe();
    }

    @Override
    public void onError(String err) {
        view.showmsg(err);
    }

    @Override
    public void onResponse(Object response) {
        // The response must be a RecipeList. The view gets today's value, then the list, then
        // getDefaultPage for each index whose current flag is 1, in ascending order; with flags
        // 0,1,0 it receives getDefaultPage(1).
        RecipeList list= (RecipeList) response;
        recipelist = list.getRecipeList();
        String day=list.getToday();
        view.getToday(day);
        view.getRecipeWeeks(recipelist);
        for(int i=0;i<recipelist.size();i++){
            if(recipelist.get(i).getCurrent()==1)
                view.getDefaultPage(i);
        }
    }
}
